/*
 * Binds a LinearLayout section holding a button, a title, a subtitle and a top divider. bind looks
 * them up in the order button, subtitle, title, divider, and stops at the first one absent with a
 * NullPointerException naming its id; otherwise it hands them to the private constructor. inflate
 * creates the tree and calls bind. GooglePayCardDetailsBinding also calls bind directly on its
 * included copy of this section.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class GooglePaySetDefaultWalletBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton setDefaultWalletButton;

  /**
   * Filled from set_default_wallet_subtitle. The fields title and subtitle drop the id prefix.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDivider;

  /**
   * Only stores references. bind is its only caller, so every argument has passed a null check.
   */
  private GooglePaySetDefaultWalletBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton setDefaultWalletButton, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull View topDivider) {
    this.rootView = rootView;
    this.setDefaultWalletButton = setDefaultWalletButton;
    this.subtitle = subtitle;
    this.title = title;
    this.topDivider = topDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static GooglePaySetDefaultWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when requested, and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.google_pay_set_default_wallet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePaySetDefaultWalletBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if the button and subtitle resolve but set_default_wallet_title does not, id holds
    // that title id at the break and the message names it.
    missingId: {
      id = R.id.set_default_wallet_button;
      MaterialButton setDefaultWalletButton = rootView.findViewById(id);
      if (setDefaultWalletButton == null) {
        break missingId;
      }

      id = R.id.set_default_wallet_subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.set_default_wallet_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new GooglePaySetDefaultWalletBinding((LinearLayout) rootView, setDefaultWalletButton,
          subtitle, title, topDivider);
    }
    // Turns the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
