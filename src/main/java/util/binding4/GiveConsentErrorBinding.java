/*
 * Binds the views of the fragment_give_consent_error layout to public fields, resolving six
 * required views by id and keeping the ConstraintLayout root privately. inflate builds the layout,
 * optionally attaches it to a parent, and hands the root to bind. bind can also be called directly
 * on an existing root. A missing view stops bind at the first absent id, and the resulting
 * exception names that resource.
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

public final class GiveConsentErrorBinding implements ViewProvider {
  /**
   * Root of the hierarchy that every lookup searches from; getRoot and getView both return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final TextView giveConsentErrorBody;

  /**
   * Filled from give_consent_error_button; the field name is shorter than both the id and its
   * constructor parameter.
   */
  @NonNull
  public final MaterialButton button;

  /**
   * Filled from the give_consent_error_lottie view, the Lottie animation in the layout.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView giveConsentErrorTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  private GiveConsentErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull TextView giveConsentErrorBody,
      @NonNull MaterialButton giveConsentErrorButton,
      @NonNull LottieAnimationView giveConsentErrorLottie,
      @NonNull TextView giveConsentErrorTitle, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.giveConsentErrorBody = giveConsentErrorBody;
    this.button = giveConsentErrorButton;
    this.lottie = giveConsentErrorLottie;
    this.giveConsentErrorTitle = giveConsentErrorTitle;
    this.toolbar = toolbar;
  }

  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root is inflated detached and without layout params
   * taken from a parent.
   */
  @NonNull
  public static GiveConsentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it with
   * addView after inflation; passing false to inflate keeps attachment under this method's
   * control.
   */
  @NonNull
  public static GiveConsentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_give_consent_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveConsentErrorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, carrying its id.
    int id;
    // The lookups run in declaration order, and the first null breaks out with id still holding
    // that view's id. For example, if the title is absent, the body, button and animation were
    // found and the message names give_consent_error_title.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.give_consent_error_body;
      TextView giveConsentErrorBody = rootView.findViewById(id);
      if (giveConsentErrorBody == null) {
        break missingId;
      }

      id = R.id.give_consent_error_button;
      MaterialButton giveConsentErrorButton = rootView.findViewById(id);
      if (giveConsentErrorButton == null) {
        break missingId;
      }

      id = R.id.give_consent_error_lottie;
      LottieAnimationView giveConsentErrorLottie = rootView.findViewById(id);
      if (giveConsentErrorLottie == null) {
        break missingId;
      }

      id = R.id.give_consent_error_title;
      TextView giveConsentErrorTitle = rootView.findViewById(id);
      if (giveConsentErrorTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top view
      // has a different type.
      return new GiveConsentErrorBinding((ConstraintLayout) rootView, appbarLayout,
          giveConsentErrorBody, giveConsentErrorButton, giveConsentErrorLottie,
          giveConsentErrorTitle, toolbar);
    }
    // Converts the remembered id into its resource name, so the error message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
