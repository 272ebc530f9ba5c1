/*
 * Gives typed access to the enter-PIN screen's views: keyboard, header and title texts, close
 * button, PIN input, scroll view and toolbar. inflate builds the layout and hands its root to
 * bind, which looks up each child by id once and stores it in a final field, so callers read views
 * directly instead of searching the tree. An instance exists only when every child was found;
 * otherwise bind throws and nothing is returned.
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
import com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin.COBPasscodeInputV2;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.google.android.material.appbar.MaterialToolbar;
import util.binding2.ViewProvider;

public final class EnterPinFragmentBinding implements ViewProvider {
  /**
   * Kept with its concrete layout type; getRoot returns it as is, while getView and getRootView
   * widen it to View.
   */
  private final ConstraintLayout rootView;

  public final KeyboardView keyboard;

  public final TextView bottomHeader;

  public final TextView bottomTitle;

  public final ImageButton close;

  public final COBPasscodeInputV2 pinInput;

  public final NestedScrollView scrollView;

  public final TextView title;

  public final MaterialToolbar toolbar;

  private EnterPinFragmentBinding(ConstraintLayout rootView, KeyboardView keyboard,
      TextView bottomHeader, TextView bottomTitle, ImageButton close, COBPasscodeInputV2 pinInput,
      NestedScrollView scrollView, TextView title, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.bottomHeader = bottomHeader;
    this.bottomTitle = bottomTitle;
    this.close = close;
    this.pinInput = pinInput;
    this.scrollView = scrollView;
    this.title = title;
    this.toolbar = toolbar;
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

  public static EnterPinFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EnterPinFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater itself never attaches, so the add below is the only attach; parent still
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.device_binding_idnv_enter_pin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EnterPinFragmentBinding bind(View rootView) {
    // id is set before every lookup, so when the block is left early it still names the view that
    // was not found.
    int id;
    // Each break jumps past the return to the error path, and lookups run in the listed order, so
    // only the first missing id is reported; with both keyboard and toolbar absent, the message
    // names the keyboard id.
    missingId: {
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
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.idnv_enter_pin_input;
      COBPasscodeInputV2 pinInput = rootView.findViewById(id);
      if (pinInput == null) {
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

      return new EnterPinFragmentBinding((ConstraintLayout) rootView, keyboard, bottomHeader,
          bottomTitle, close, pinInput, scrollView, title, toolbar);
    }
    // getResourceName turns the integer id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
