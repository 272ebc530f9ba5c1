/*
 * Gives typed access to the instructions screen's views: scroll view, header and title texts,
 * close, continue and skip buttons, a Lottie-based animation view, toolbar and privacy consent
 * content block. inflate creates the layout and calls bind, which finds ten children in a fixed
 * order and constructs the binding only if all are present. The public fields are final and set
 * once, so they keep pointing at this inflation's views for the binding's lifetime.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.widget.MinSizeLottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

public final class InstructionsFragmentBinding implements ViewProvider {
  /**
   * Root of the layout, cast to ConstraintLayout in bind; getRoot returns it typed, getView and
   * getRootView return it as View.
   */
  private final ConstraintLayout rootView;

  public final NestedScrollView scrollView;

  public final TextView bottomHeader;

  public final TextView bottomTitle;

  public final ImageButton close;

  public final MaterialButton continueButton;

  public final MinSizeLottieAnimationView animation;

  public final MaterialButton skipButton;

  public final TextView title;

  public final MaterialToolbar toolbar;

  public final ConstraintLayout privacyConsentContent;

  private InstructionsFragmentBinding(ConstraintLayout rootView, NestedScrollView scrollView,
      TextView bottomHeader, TextView bottomTitle, ImageButton close, MaterialButton continueButton,
      MinSizeLottieAnimationView animation, MaterialButton skipButton, TextView title,
      MaterialToolbar toolbar, ConstraintLayout privacyConsentContent) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.bottomHeader = bottomHeader;
    this.bottomTitle = bottomTitle;
    this.close = close;
    this.continueButton = continueButton;
    this.animation = animation;
    this.skipButton = skipButton;
    this.title = title;
    this.toolbar = toolbar;
    this.privacyConsentContent = privacyConsentContent;
  }

  public View getRootView() {
    return getRoot();
  }

  @Override
  public View getView() {
    return getRoot();
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static InstructionsFragmentBinding inflate(LayoutInflater inflater) {
    // Without a parent the root's own layout attributes have nothing to resolve against, and the
    // root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  public static InstructionsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach; the add below does that, and a null parent there would
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.device_binding_idnv_instructions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InstructionsFragmentBinding bind(View rootView) {
    // id always holds the most recent lookup target, so it is the missing one whenever the
    // labelled block is left by break.
    int id;
    missingId: {
      // The scroll view is looked up first, so if it and any later child are missing, its id is
      // the one reported.
      id = R.id.idnv_enter_pin_scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.idnv_instructions_bottom_header;
      TextView bottomHeader = rootView.findViewById(id);
      if (bottomHeader == null) {
        break missingId;
      }

      id = R.id.idnv_instructions_bottom_title;
      TextView bottomTitle = rootView.findViewById(id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.idnv_instructions_close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.idnv_instructions_continue;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.idnv_instructions_iv;
      // findViewById is generic, so assigning to this subclass inserts a cast; a view of another
      // class at this id fails with ClassCastException.
      MinSizeLottieAnimationView animation = rootView.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.idnv_instructions_skip;
      MaterialButton skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.idnv_instructions_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.idnv_instructions_toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This child is last in lookup order, so it is reported missing only when every earlier view
      // was found.
      id = R.id.idnv_privacy_consent_content;
      ConstraintLayout privacyConsentContent = rootView.findViewById(id);
      if (privacyConsentContent == null) {
        break missingId;
      }

      return new InstructionsFragmentBinding((ConstraintLayout) rootView, scrollView, bottomHeader,
          bottomTitle, close, continueButton, animation, skipButton, title, toolbar,
          privacyConsentContent);
    }
    // Turns the int id into its full resource name so the exception shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
