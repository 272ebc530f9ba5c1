/*
 * Gives typed access to the views of the give_consent_success_fragment layout: an app bar, a
 * toolbar, three text views, an action button and a Lottie animation view. inflate creates the
 * tree and passes its root to bind, which looks up each child by ID and either builds the binding
 * or throws a NullPointerException naming the first missing ID.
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

public final class GiveConsentSuccessBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView giveConsentSuccessBottomText;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LottieAnimationView successAnimation;

  @NonNull
  public final TextView giveConsentSuccessSubtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  /**
   * Private, so only bind creates instances; three parameters are TextView, and their order must
   * match the call in bind or text lands in the wrong field.
   */
  private GiveConsentSuccessBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout appBar, @NonNull TextView bottomText, @NonNull MaterialButton actionButton,
      @NonNull LottieAnimationView successAnimation, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.giveConsentSuccessBottomText = bottomText;
    this.actionButton = actionButton;
    this.successAnimation = successAnimation;
    this.giveConsentSuccessSubtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GiveConsentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveConsentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not the parent, is returned for bind; attaching
    // happens by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.give_consent_success_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveConsentSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Leaving this labeled block by break means id holds the ID of the view that was just not
    // found; the success path returns inside it.
    missingId: {
      // The app bar ID here is appbarLayout, unlike the app_bar ID used by the consent overview
      // binding, so the two layouts are not interchangeable.
      id = R.id.appbarLayout;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.give_consent_success_bottom_text;
      TextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.give_consent_success_button;
      MaterialButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.give_consent_success_lottie;
      LottieAnimationView successAnimation = rootView.findViewById(id);
      if (successAnimation == null) {
        break missingId;
      }

      id = R.id.give_consent_success_subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.give_consent_success_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new GiveConsentSuccessBinding((ConstraintLayout) rootView, appBar, bottomText,
          actionButton, successAnimation, subtitle, title, toolbar);
    }
    // For example, a layout without give_consent_success_lottie leaves bind with that ID, and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
