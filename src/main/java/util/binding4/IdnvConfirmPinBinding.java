/*
 * Wraps the PIN confirmation layout in a holder of typed references to its keyboard, passcode
 * input, texts, close button, scroll view and toolbar. inflate creates the layout and passes the
 * root to bind, or bind can be called on an existing root. bind checks eight children by id in a
 * fixed order. The first missing child ends the checks with a NullPointerException naming its
 * resource, so a returned binding has no null fields.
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

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

public final class IdnvConfirmPinBinding implements ViewProvider {
  /**
   * Root of the layout; both getRootLayout and getView return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KeyboardView keyboard;

  @NonNull
  public final TextView bottomHeader;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final ImageButton closeButton;

  /**
   * The PasscodeInputV2 found under idnv_enter_pin_input; like most ids in bind, it carries the
   * idnv_enter_pin prefix.
   */
  @NonNull
  public final PasscodeInputV2 passcodeInput;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; only bind calls it, after all eight lookups succeed.
   */
  private IdnvConfirmPinBinding(@NonNull ConstraintLayout rootView, @NonNull KeyboardView keyboard,
      @NonNull TextView bottomHeader, @NonNull TextView bottomTitle,
      @NonNull ImageButton closeButton, @NonNull PasscodeInputV2 passcodeInput,
      @NonNull NestedScrollView scrollView, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.bottomHeader = bottomHeader;
    this.bottomTitle = bottomTitle;
    this.closeButton = closeButton;
    this.passcodeInput = passcodeInput;
    this.scrollView = scrollView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Returns the same root as getRootLayout, typed as a plain View for ViewProvider.
   */
  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller must add the returned root to a hierarchy.
   */
  @NonNull
  public static IdnvConfirmPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdnvConfirmPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the new root rather
    // than the parent; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.device_binding_idnv_confirm_pin_fragment, parent, false);
    // A null parent with attachToParent true fails here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because it is cast once every child is found.
   */
  @NonNull
  public static IdnvConfirmPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The keyboard is looked up under idnv_core_software_keyboard, not the
      // core_software_keyboard id used by the account and card bindings.
      id = R.id.idnv_core_software_keyboard;
      KeyboardView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.idnv_enter_pin_bottom_header;
      TextView bottomHeader = rootView.findViewById(id);
      if (bottomHeader == null) {
        break missingId;
      }

      id = R.id.idnv_enter_pin_bottom_title;
      TextView bottomTitle = rootView.findViewById(id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.idnv_enter_pin_close;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.idnv_enter_pin_input;
      PasscodeInputV2 passcodeInput = rootView.findViewById(id);
      if (passcodeInput == null) {
        break missingId;
      }

      id = R.id.idnv_enter_pin_scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.idnv_enter_pin_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.idnv_enter_pin_toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after the eight lookups, so a root of the wrong type gives
      // ClassCastException rather than the missing-view message.
      return new IdnvConfirmPinBinding((ConstraintLayout) rootView, keyboard, bottomHeader,
          bottomTitle, closeButton, passcodeInput, scrollView, title, toolbar);
    }
    // Turns the id left by the break into its full resource name; for example, a missing toolbar
    // gives a message ending in the name of idnv_enter_pin_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
