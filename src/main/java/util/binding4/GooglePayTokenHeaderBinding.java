/*
 * Binds a layout whose CoordinatorLayout root holds one required TextView, title. inflate builds
 * the tree and calls bind. bind looks up title and returns a new instance, or throws a
 * NullPointerException naming the id when title is absent.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class GooglePayTokenHeaderBinding implements ViewProvider {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView title;

  private GooglePayTokenHeaderBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static GooglePayTokenHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.google_pay_card_details_token_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayTokenHeaderBinding bind(@NonNull View rootView) {
    // The title id comes from a library's resources, not the app's.
    int id;
    missingId: {
      id = com.calrinor.nl.mobile.payments.R.id.title;
      // The lookup is scoped to this root, so other layouts that use the same title id do not
      // interfere.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new GooglePayTokenHeaderBinding((CoordinatorLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
