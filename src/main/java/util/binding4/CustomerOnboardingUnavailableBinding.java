/*
 * Inflates or binds the unavailable-screen layout, whose root must be a LinearLayout, keeping the
 * cancel image, close container and header bar it requires and throwing with the resource name of
 * the first id it cannot find.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class CustomerOnboardingUnavailableBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customeronboardingUnavailableCancelButton;

  /**
   * A LinearLayout, not a button; this binding attaches no click handling to it.
   */
  @NonNull
  public final LinearLayout customeronboardingUnavailableClose;

  /**
   * Must be a RelativeLayout here, though the selfie layout uses the same id name for an
   * AppBarLayout; each binding searches only its own root.
   */
  @NonNull
  public final RelativeLayout layoutHeaderbar;

  private CustomerOnboardingUnavailableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customeronboardingUnavailableCancelButton,
      @NonNull LinearLayout customeronboardingUnavailableClose,
      @NonNull RelativeLayout layoutHeaderbar) {
    this.rootView = rootView;
    this.customeronboardingUnavailableCancelButton = customeronboardingUnavailableCancelButton;
    this.customeronboardingUnavailableClose = customeronboardingUnavailableClose;
    this.layoutHeaderbar = layoutHeaderbar;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerOnboardingUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerOnboardingUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent is required only when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.customeronboarding_unavailable_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerOnboardingUnavailableBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups in order: cancel button, close container, header bar; the first null one
    // leaves id set and breaks to the throw.
    missingId: {
      id = R.id.customeronboarding_unavailable_cancel_button;
      ImageView customeronboardingUnavailableCancelButton = rootView.findViewById(id);
      if (customeronboardingUnavailableCancelButton == null) {
        break missingId;
      }

      id = R.id.customeronboarding_unavailable_close;
      LinearLayout customeronboardingUnavailableClose = rootView.findViewById(id);
      if (customeronboardingUnavailableClose == null) {
        break missingId;
      }

      id = R.id.layout_headerbar;
      RelativeLayout layoutHeaderbar = rootView.findViewById(id);
      if (layoutHeaderbar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all lookups succeed, so a wrong root type
      // shows up as ClassCastException, not as the missing-view error.
      return new CustomerOnboardingUnavailableBinding((LinearLayout) rootView,
          customeronboardingUnavailableCancelButton, customeronboardingUnavailableClose,
          layoutHeaderbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
