/*
 * Binds the Google Pay success screen: an app bar and toolbar, a success animation, title and
 * subtitle texts, two buttons and a divider view. Either inflate overload produces the root view
 * and passes it to bind. bind looks up all eight children by id in a fixed order and only then
 * builds the holder. Callers read the public fields directly, and getView and getRootView return
 * the same root.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

/**
 * Holds the views of the google_pay_success_layout layout, rooted at a ConstraintLayout.
 */
public final class GooglePaySuccessBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View buttonContainerDivider;

  @NonNull
  public final LottieAnimationView successAnimation;

  @NonNull
  public final MaterialButton mainButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  private GooglePaySuccessBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View buttonContainerDivider, @NonNull LottieAnimationView successAnimation,
      @NonNull MaterialButton mainButton, @NonNull MaterialButton secondaryButton,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonContainerDivider = buttonContainerDivider;
    this.successAnimation = successAnimation;
    this.mainButton = mainButton;
    this.secondaryButton = secondaryButton;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static GooglePaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for a detached root. With no parent, the inflater supplies no parent layout params
    // and nothing is added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglePaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding manually below keeps attachment under this method's control.
    // With attachToParent true, addView puts the root after the parent's existing children.
    View root = inflater.inflate(R.layout.google_pay_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePaySuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order written. When several views are missing, the exception names only
    // the first one, for example app_bar rather than toolbar.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_container_divider;
      View buttonContainerDivider = rootView.findViewById(id);
      if (buttonContainerDivider == null) {
        break missingId;
      }

      id = R.id.google_pay_card_success_lottie;
      LottieAnimationView successAnimation = rootView.findViewById(id);
      if (successAnimation == null) {
        break missingId;
      }

      id = R.id.google_pay_success_main_button;
      MaterialButton mainButton = rootView.findViewById(id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.google_pay_success_secondary_button;
      MaterialButton secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.google_pay_success_subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.google_pay_success_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root is cast to ConstraintLayout, so
      // binding a differently typed root throws ClassCastException instead of the missing-view
      // exception.
      return new GooglePaySuccessBinding((ConstraintLayout) rootView, appBar,
          buttonContainerDivider, successAnimation, mainButton, secondaryButton, subtitle, title,
          toolbar);
    }
    // getResourceName turns the id left by the failed lookup into its full resource name of the
    // form package:id/entry. The message then reads, for example, Missing required view with ID:
    // package:id/google_pay_success_title rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
