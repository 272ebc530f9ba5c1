/*
 * Wraps the account-number screen layout, turning a root view into a holder of eleven typed
 * references. Callers either use inflate, which creates the layout and hands the new root to bind,
 * or call bind directly on a root they already have. bind looks up ten required children by id in
 * a fixed order and builds the holder only when every lookup succeeds. A missing child stops the
 * lookups and raises a NullPointerException naming that child's resource, so a returned binding
 * has no null fields.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.IbanTextInputEditText;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.widget.MinSizeLottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import util.binding2.ViewProvider;

public final class IdnvAccountNumberBinding implements ViewProvider {
  /**
   * Root of the layout, cast from the view passed to bind; getRootLayout and getView both return
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KeyboardView keyboard;

  @NonNull
  public final MinSizeLottieAnimationView animation;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final IbanTextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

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
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private IdnvAccountNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull KeyboardView keyboard, @NonNull MinSizeLottieAnimationView animation,
      @NonNull ConstraintLayout bottomLayout, @NonNull IbanTextInputEditText input,
      @NonNull TextInputLayout inputLayout, @NonNull TextView inputTitle,
      @NonNull MaterialButton nextButton, @NonNull NestedScrollView scrollView,
      @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.animation = animation;
    this.bottomLayout = bottomLayout;
    this.input = input;
    this.inputLayout = inputLayout;
    this.inputTitle = inputTitle;
    this.nextButton = nextButton;
    this.scrollView = scrollView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Satisfies ViewProvider with the same root as getRootLayout, typed as a plain View.
   */
  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root comes back detached and the caller must
   * add it to a hierarchy itself.
   */
  @NonNull
  public static IdnvAccountNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdnvAccountNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attachToParent is true. The parent is still used by the inflater
    // to build layout params for the root, but attaching is left to the addView below, so bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.device_binding_idnv_account_number_fragment, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, but the root must be a ConstraintLayout
   * because it is cast when the binding is built.
   */
  @NonNull
  public static IdnvAccountNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in this order, so the order decides which id is reported: if the keyboard
      // and the toolbar are both absent, only the keyboard's id is named.
      id = R.id.core_software_keyboard;
      KeyboardView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.idnv_account_animation;
      MinSizeLottieAnimationView animation = rootView.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.idnv_account_bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.idnv_account_input_et;
      IbanTextInputEditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.idnv_account_input_layout;
      TextInputLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.idnv_account_input_title;
      TextView inputTitle = rootView.findViewById(id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.idnv_account_next;
      MaterialButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.idnv_account_scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.idnv_account_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.idnv_account_toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all ten children are found, so a root of another type fails with
      // ClassCastException, not with the missing-view message.
      return new IdnvAccountNumberBinding((ConstraintLayout) rootView, keyboard, animation,
          bottomLayout, input, inputLayout, inputTitle, nextButton, scrollView, title, toolbar);
    }
    // Turns the numeric id left by the break into its full resource name; for example, a missing
    // input title gives a message ending in the name of idnv_account_input_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child is reported with this one exception type and the same message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
