/*
 * Binds one LinearLayout item holding a divider and a title view. bind looks up the divider first
 * and then the item title, stopping at the first one absent with a NullPointerException that names
 * its id. inflate creates the item and passes it to bind. The instance only keeps the references
 * it is given.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.title.EmeraldTitle;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class GooglePayTokenItemBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final EmeraldTitle googlePaymentTokenItem;

  private GooglePayTokenItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull EmeraldTitle googlePaymentTokenItem) {
    this.rootView = rootView;
    this.divider = divider;
    this.googlePaymentTokenItem = googlePaymentTokenItem;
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
  public static GooglePayTokenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params. A true
    // attachToParent then adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.google_pay_card_details_token_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayTokenItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Uses R.id.google_pay_divider, the same id GooglePayOverviewItemBinding looks up.
      // findViewById is scoped to this root, so the two layouts do not clash.
      id = R.id.google_pay_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.google_payment_token_item;
      EmeraldTitle googlePaymentTokenItem = rootView.findViewById(id);
      if (googlePaymentTokenItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new GooglePayTokenItemBinding((LinearLayout) rootView, divider,
          googlePaymentTokenItem);
    }
    // Reached only through a break, so id is the id of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
