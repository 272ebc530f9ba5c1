/*
 * Wraps the card-number screen layout, whose root is itself an EmeraldContentStateLayout, in a
 * holder of typed view references. inflate creates the layout and passes the root to bind, or a
 * caller can call bind on an existing root. bind checks eleven children by id in a fixed order and
 * takes the content-state reference from the root itself rather than from a lookup. The first
 * missing child ends the checks with a NullPointerException naming its resource, so a returned
 * binding has no null fields.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.widget.MinSizeLottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import util.binding2.ViewProvider;

public final class IdnvCardNumberBinding implements ViewProvider {
  /**
   * The layout's root; getRootLayout and getView return it, and contentState refers to this same
   * object.
   */
  @NonNull
  private final EmeraldContentStateLayout rootView;

  @NonNull
  public final KeyboardView keyboard;

  @NonNull
  public final MinSizeLottieAnimationView animation;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Not found by id: bind fills it with the root itself, so it and rootView are one view.
   */
  @NonNull
  public final EmeraldContentStateLayout contentState;

  /**
   * Holds the TextInputLayout found under idnv_card_input, not an edit text as the account-number
   * binding does.
   */
  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final TextView inputTitle;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, reachable only from bind once every lookup has succeeded.
   */
  private IdnvCardNumberBinding(@NonNull EmeraldContentStateLayout rootView,
      @NonNull KeyboardView keyboard, @NonNull MinSizeLottieAnimationView animation,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageButton closeButton,
      @NonNull ConstraintLayout content, @NonNull EmeraldContentStateLayout contentState,
      @NonNull TextInputLayout input, @NonNull TextView inputTitle, @NonNull MaterialButton nextButton,
      @NonNull NestedScrollView scrollView, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.animation = animation;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.content = content;
    this.contentState = contentState;
    this.input = input;
    this.inputTitle = inputTitle;
    this.nextButton = nextButton;
    this.scrollView = scrollView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public EmeraldContentStateLayout getRootLayout() {
    return rootView;
  }

  /**
   * Returns the same object as getRootLayout, typed as a plain View for ViewProvider.
   */
  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent; the caller must add the returned root to a hierarchy.
   */
  @NonNull
  public static IdnvCardNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdnvCardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the new root rather
    // than the parent; the parent still supplies layout params, and attaching is left to addView
    // below.
    View root = inflater.inflate(R.layout.device_binding_idnv_card_number_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be an EmeraldContentStateLayout because it is cast partway through the checks.
   */
  @NonNull
  public static IdnvCardNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks fixes which id is reported when several children are missing: only the
      // first one in this sequence is named.
      id = R.id.core_software_keyboard;
      KeyboardView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.idnv_card_animation;
      MinSizeLottieAnimationView animation = rootView.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.idnv_card_bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.idnv_card_close;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.idnv_card_content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // This cast runs after five successful lookups and before the other six, so a root of
      // another type throws ClassCastException before input through toolbar are checked.
      EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) rootView;

      id = R.id.idnv_card_input;
      TextInputLayout input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.idnv_card_input_title;
      TextView inputTitle = rootView.findViewById(id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.idnv_card_next;
      MaterialButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.idnv_card_scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.idnv_card_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.idnv_card_toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and contentState receive the same reference here.
      return new IdnvCardNumberBinding((EmeraldContentStateLayout) rootView, keyboard, animation,
          bottomLayout, closeButton, content, contentState, input, inputTitle, nextButton,
          scrollView, title, toolbar);
    }
    // Turns the id left by the break into its full resource name; for example, a missing close
    // button gives a message ending in the name of idnv_card_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child is reported with this one exception type and the same message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
