/*
 * Gives typed access to the views of the cob_scan_passport_fragment layout, whose root is an
 * EmeraldContentStateLayout. inflate builds the tree and hands it to bind. bind checks the
 * required children by ID in a fixed order and throws a NullPointerException naming the first one
 * missing; otherwise it builds an instance that never changes. The root also serves as the
 * contentState field, and getView returns it for ViewProvider callers.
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

public final class ScanPassportBinding implements ViewProvider {
  /**
   * Root of the tree; contentState holds the same object.
   */
  @NonNull
  private final EmeraldContentStateLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final MaterialTextView header;

  @NonNull
  public final MaterialTextView animationText;

  @NonNull
  public final MaterialTextView animationTitle;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Not looked up by ID: bind casts the root to this type, so this field always equals rootView.
   */
  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final ConstraintLayout successStateContent;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded.
   */
  private ScanPassportBinding(@NonNull EmeraldContentStateLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton cancelButton,
      @NonNull MaterialTextView header, @NonNull MaterialTextView animationText,
      @NonNull MaterialTextView animationTitle, @NonNull AppBarLayout appBar,
      @NonNull EmeraldContentStateLayout contentState, @NonNull MaterialButton continueButton,
      @NonNull LottieAnimationView lottieAnimation, @NonNull ConstraintLayout successStateContent,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.header = header;
    this.animationText = animationText;
    this.animationTitle = animationTitle;
    this.appBar = appBar;
    this.contentState = contentState;
    this.continueButton = continueButton;
    this.lottieAnimation = lottieAnimation;
    this.successStateContent = successStateContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public EmeraldContentStateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanPassportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so this method controls the attach step; a given parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.cob_scan_passport_fragment, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanPassportBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that failed.
    int id;
    // A failed lookup breaks to the throw after this block; the return inside is reached only when
    // every view was found.
    missingId: {
      // Lookups run in this order and the first absent ID stops the rest, so changing the order
      // changes which view an error names.
      id = R.id.customeronboarding_scan_passport_back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.customeronboarding_scan_passport_cancel_button;
      ImageButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.customeronboarding_scan_passport_header;
      MaterialTextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.scanPassportAnimationText;
      MaterialTextView animationText = rootView.findViewById(id);
      if (animationText == null) {
        break missingId;
      }

      id = R.id.scanPassportAnimationTitle;
      MaterialTextView animationTitle = rootView.findViewById(id);
      if (animationTitle == null) {
        break missingId;
      }

      id = R.id.scanPassportAppBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // This cast comes after six lookups. A missing view among those is reported first, and a
      // root of the wrong type throws ClassCastException only after they all succeed.
      EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) rootView;

      id = R.id.scanPassportContinueButton;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.scanPassportLottieAnimation;
      LottieAnimationView lottieAnimation = rootView.findViewById(id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.scanPassportSuccessStateContent;
      ConstraintLayout successStateContent = rootView.findViewById(id);
      if (successStateContent == null) {
        break missingId;
      }

      id = R.id.scanPassportToolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and contentState receive the same cast object.
      return new ScanPassportBinding((EmeraldContentStateLayout) rootView, backButton, cancelButton,
          header, animationText, animationTitle, appBar, contentState, continueButton,
          lottieAnimation, successStateContent, toolbar);
    }
    // For example, if both the continue button and the Lottie view are absent, id holds the
    // continue button's ID at the break, because its lookup runs first, so only that name appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public View getView() {
    // Meets ViewProvider by returning the same root as getRoot.
    return getRoot();
  }
}
