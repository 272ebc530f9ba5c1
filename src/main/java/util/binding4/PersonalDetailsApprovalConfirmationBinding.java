/*
 * Wraps the personal details approval confirmation layout, rooted in a LinearLayout, in an object
 * holding its six required child views as public final fields. inflate builds the tree and passes
 * it to bind, which looks up each child by ID, casts the root and calls the private constructor;
 * getView returns the root through ViewProvider. Only the three-argument inflate exists here, so
 * callers always pass a parent, possibly null, and an attach flag.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class PersonalDetailsApprovalConfirmationBinding implements ViewProvider {
  @NonNull
  private final LinearLayout root;

  /**
   * Bound from content_state_view, not the content_state_layout ID used by similar layouts, so
   * check this ID when editing the layout.
   */
  @NonNull
  public final EmeraldContentStateLayout contentStateLayout;

  @NonNull
  public final LottieAnimationView successAnimation;

  @NonNull
  public final MaterialButton successButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  private PersonalDetailsApprovalConfirmationBinding(@NonNull LinearLayout root,
      @NonNull EmeraldContentStateLayout contentStateLayout,
      @NonNull LottieAnimationView successAnimation, @NonNull MaterialButton successButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.contentStateLayout = contentStateLayout;
    this.successAnimation = successAnimation;
    this.successButton = successButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootLayout();
  }

  @NonNull
  public static PersonalDetailsApprovalConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can provide the root's layout params, and
    // the add is done separately below only on request.
    View root = inflater.inflate(R.layout.personal_details_approval_confirmation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDetailsApprovalConfirmationBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      // Each lookup sets id first, so if this one fails the exception names content_state_view
      // even when later views are also absent.
      id = R.id.content_state_view;
      EmeraldContentStateLayout contentStateLayout = rootView.findViewById(id);
      if (contentStateLayout == null) {
        break missingId;
      }

      id = R.id.success_animation;
      LottieAnimationView successAnimation = rootView.findViewById(id);
      if (successAnimation == null) {
        break missingId;
      }

      id = R.id.success_button;
      MaterialButton successButton = rootView.findViewById(id);
      if (successButton == null) {
        break missingId;
      }

      id = R.id.success_subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.success_title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException once
      // all six lookups succeed.
      return new PersonalDetailsApprovalConfirmationBinding((LinearLayout) rootView,
          contentStateLayout, successAnimation, successButton, subtitleText, titleText, toolbar);
    }
    // id still holds the ID that failed, and getResourceName expands it to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
