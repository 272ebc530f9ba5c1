/*
 * Inflates or binds the selfie step layout, whose root must be a ConstraintLayout, and keeps typed
 * references to its header texts, cancel and next buttons, toolbar, app bar, animation view,
 * content state layout and success content. Both inflate overloads end in bind, which checks ten
 * ids in a fixed order and throws on the first missing one, so a returned binding has every field
 * set.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import util.binding2.ViewProvider;

public final class CustomerOnboardingSelfieBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.content_state as a view found under the root, separate from rootView, which
   * bind fills by casting.
   */
  @NonNull
  public final EmeraldContentStateLayout contentState;

  /**
   * Two header text fields exist, this one and customeronboardingSelfieHeader, bound from
   * different ids, so they refer to different views.
   */
  @NonNull
  public final MaterialTextView customeronboardingLabelSelfieHeader;

  @NonNull
  public final MaterialTextView customeronboardingLabelSelfieSubheader;

  @NonNull
  public final ImageButton customeronboardingSelfieCancelButton;

  @NonNull
  public final MaterialTextView customeronboardingSelfieHeader;

  @NonNull
  public final MaterialButton customeronboardingSelfieNextButton;

  /**
   * Uses the id name layout_headerbar, which the unavailable binding types as RelativeLayout; here
   * the view must be an AppBarLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppBarLayout layoutHeaderbar;

  /**
   * Bound from the camel-case id registrationSelfie, unlike the snake-case ids above; the id must
   * match this exact spelling.
   */
  @NonNull
  public final LottieAnimationView registrationSelfie;

  @NonNull
  public final MaterialToolbar scanSelfieToolbar;

  /**
   * Typed as ConstraintLayout like the root, but bound through R.id.selfieSuccessStateContent, not
   * by casting the root.
   */
  @NonNull
  public final ConstraintLayout selfieSuccessStateContent;

  private CustomerOnboardingSelfieBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmeraldContentStateLayout contentState,
      @NonNull MaterialTextView customeronboardingLabelSelfieHeader,
      @NonNull MaterialTextView customeronboardingLabelSelfieSubheader,
      @NonNull ImageButton customeronboardingSelfieCancelButton,
      @NonNull MaterialTextView customeronboardingSelfieHeader,
      @NonNull MaterialButton customeronboardingSelfieNextButton,
      @NonNull AppBarLayout layoutHeaderbar, @NonNull LottieAnimationView registrationSelfie,
      @NonNull MaterialToolbar scanSelfieToolbar,
      @NonNull ConstraintLayout selfieSuccessStateContent) {
    this.rootView = rootView;
    this.contentState = contentState;
    this.customeronboardingLabelSelfieHeader = customeronboardingLabelSelfieHeader;
    this.customeronboardingLabelSelfieSubheader = customeronboardingLabelSelfieSubheader;
    this.customeronboardingSelfieCancelButton = customeronboardingSelfieCancelButton;
    this.customeronboardingSelfieHeader = customeronboardingSelfieHeader;
    this.customeronboardingSelfieNextButton = customeronboardingSelfieNextButton;
    this.layoutHeaderbar = layoutHeaderbar;
    this.registrationSelfie = registrationSelfie;
    this.scanSelfieToolbar = scanSelfieToolbar;
    this.selfieSuccessStateContent = selfieSuccessStateContent;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerOnboardingSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerOnboardingSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root rather than parent;
    // parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.customeronboarding_selfie_fragment, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerOnboardingSelfieBinding bind(@NonNull View rootView) {
    int id;
    // At the first null lookup control breaks to the throw below with id still naming the missing
    // view; the return at the end runs only when all ten lookups succeed.
    missingId: {
      id = R.id.content_state;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.customeronboarding_label_selfie_header;
      MaterialTextView customeronboardingLabelSelfieHeader = rootView.findViewById(id);
      if (customeronboardingLabelSelfieHeader == null) {
        break missingId;
      }

      id = R.id.customeronboarding_label_selfie_subheader;
      MaterialTextView customeronboardingLabelSelfieSubheader = rootView.findViewById(id);
      if (customeronboardingLabelSelfieSubheader == null) {
        break missingId;
      }

      id = R.id.customeronboarding_selfie_cancel_button;
      ImageButton customeronboardingSelfieCancelButton = rootView.findViewById(id);
      if (customeronboardingSelfieCancelButton == null) {
        break missingId;
      }

      id = R.id.customeronboarding_selfie_header;
      MaterialTextView customeronboardingSelfieHeader = rootView.findViewById(id);
      if (customeronboardingSelfieHeader == null) {
        break missingId;
      }

      id = R.id.customeronboarding_selfie_next_button;
      MaterialButton customeronboardingSelfieNextButton = rootView.findViewById(id);
      if (customeronboardingSelfieNextButton == null) {
        break missingId;
      }

      id = R.id.layout_headerbar;
      AppBarLayout layoutHeaderbar = rootView.findViewById(id);
      if (layoutHeaderbar == null) {
        break missingId;
      }

      id = R.id.registrationSelfie;
      LottieAnimationView registrationSelfie = rootView.findViewById(id);
      if (registrationSelfie == null) {
        break missingId;
      }

      id = R.id.scanSelfieToolbar;
      MaterialToolbar scanSelfieToolbar = rootView.findViewById(id);
      if (scanSelfieToolbar == null) {
        break missingId;
      }

      id = R.id.selfieSuccessStateContent;
      ConstraintLayout selfieSuccessStateContent = rootView.findViewById(id);
      if (selfieSuccessStateContent == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout passes every lookup
      // and then fails with ClassCastException.
      return new CustomerOnboardingSelfieBinding((ConstraintLayout) rootView, contentState,
          customeronboardingLabelSelfieHeader, customeronboardingLabelSelfieSubheader,
          customeronboardingSelfieCancelButton, customeronboardingSelfieHeader,
          customeronboardingSelfieNextButton, layoutHeaderbar, registrationSelfie,
          scanSelfieToolbar, selfieSuccessStateContent);
    }
    // id holds the failed lookup, for example R.id.scanSelfieToolbar when only the toolbar is
    // absent, and getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
