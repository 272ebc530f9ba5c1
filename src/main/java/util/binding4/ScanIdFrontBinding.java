/*
 * Binds the scan_idcard_front_initial layout, whose root is a content-state layout. It exposes
 * fields for the app bar, the toolbar with its back button, close button and title, the continue
 * button, the animation view with its title and text, and the success-state content. Either
 * inflate overload leads to bind, which looks up each required child by ID and throws naming the
 * first one absent. The contentState field is the root itself, so contentState and getRoot return
 * one object.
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

public final class ScanIdFrontBinding implements ViewProvider {
  @NonNull
  private final EmeraldContentStateLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same view as root; bind assigns it from rootView instead of finding it by ID.
   */
  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialTextView animationText;

  @NonNull
  public final MaterialTextView animationTitle;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ConstraintLayout successContent;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialTextView toolbarTitle;

  private ScanIdFrontBinding(@NonNull EmeraldContentStateLayout root, @NonNull AppBarLayout appBar,
      @NonNull EmeraldContentStateLayout contentState, @NonNull MaterialButton continueButton,
      @NonNull MaterialTextView animationText, @NonNull MaterialTextView animationTitle,
      @NonNull LottieAnimationView animation, @NonNull ConstraintLayout successContent,
      @NonNull MaterialToolbar toolbar, @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton, @NonNull MaterialTextView toolbarTitle) {
    this.root = root;
    this.appBar = appBar;
    this.contentState = contentState;
    this.continueButton = continueButton;
    this.animationText = animationText;
    this.animationTitle = animationTitle;
    this.animation = animation;
    this.successContent = successContent;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public EmeraldContentStateLayout getRoot() {
    return root;
  }

  @Override
  public @NonNull View getView() {
    return getRoot();
  }

  /**
   * Convenience overload passing a null parent and false, so the returned root is detached and its
   * own layout params from the layout file are not applied.
   */
  @NonNull
  public static ScanIdFrontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanIdFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value. parent is still passed so
    // layout params are generated from it, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.scan_idcard_front_initial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ScanIdFrontBinding.bind(root);
  }

  @NonNull
  public static ScanIdFrontBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each required lookup first stores its ID in id, so a null result breaks out with id naming
    // that view. For example, if scanIdAppBar is found but scanIdContinueButton is not, the
    // exception names scanIdContinueButton. The casts assume the layout's IDs match the declared
    // widget types.
    missingId: {
      id = R.id.scanIdAppBar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // Root cast rather than a lookup, so there is no id change or null check; id keeps
      // scanIdAppBar until the continue-button lookup.
      EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) rootView;

      id = R.id.scanIdContinueButton;
      MaterialButton continueButton = (MaterialButton) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.scanIdFrontAnimationText;
      MaterialTextView animationText = (MaterialTextView) rootView.findViewById(id);
      if (animationText == null) {
        break missingId;
      }

      id = R.id.scanIdFrontAnimationTitle;
      MaterialTextView animationTitle = (MaterialTextView) rootView.findViewById(id);
      if (animationTitle == null) {
        break missingId;
      }

      id = R.id.scanIdLottieAnimation;
      LottieAnimationView animation = (LottieAnimationView) rootView.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.scanIdSuccessStateContent;
      ConstraintLayout successContent = (ConstraintLayout) rootView.findViewById(id);
      if (successContent == null) {
        break missingId;
      }

      id = R.id.scanIdToolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scanIdToolbarBackButton;
      ImageButton backButton = (ImageButton) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.scanIdToolbarCloseButton;
      ImageButton closeButton = (ImageButton) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.scanIdToolbarTitle;
      MaterialTextView toolbarTitle = (MaterialTextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only once all ten lookups succeeded; rootView is cast once more for the root
      // field.
      return new ScanIdFrontBinding((EmeraldContentStateLayout) rootView, appBar, contentState,
          continueButton, animationText, animationTitle, animation, successContent, toolbar,
          backButton, closeButton, toolbarTitle);
    }
    // Reached only by a break; getResourceName converts the stored integer ID into its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
