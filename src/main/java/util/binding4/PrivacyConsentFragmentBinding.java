/*
 * Gives typed access to the privacy consent screen's views: scroll view, header, title, link and
 * identifier texts, close and continue buttons, content block, image, content state layout and
 * toolbar. inflate builds the layout and passes its root to bind, which resolves twelve children
 * by id in a fixed order. Only when all are found is the binding constructed with the root cast to
 * FrameLayout; otherwise a NullPointerException names the first missing id.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.widget.MinSizeImageView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

public final class PrivacyConsentFragmentBinding implements ViewProvider {
  /**
   * Declared FrameLayout to match the cast in bind; a layout whose root is another class fails
   * there.
   */
  private final FrameLayout rootView;

  /**
   * Fields are public and final, so callers read them directly and cannot reassign them after
   * bind.
   */
  public final NestedScrollView scrollView;

  public final TextView bottomHeader;

  public final TextView bottomTitle;

  public final ImageButton close;

  public final ConstraintLayout content;

  public final MaterialButton continueButton;

  public final TextView identifier;

  public final MinSizeImageView image;

  public final TextView link;

  public final EmeraldContentStateLayout stateLayout;

  public final TextView title;

  public final MaterialToolbar toolbar;

  private PrivacyConsentFragmentBinding(FrameLayout rootView, NestedScrollView scrollView,
      TextView bottomHeader, TextView bottomTitle, ImageButton close, ConstraintLayout content,
      MaterialButton continueButton, TextView identifier, MinSizeImageView image, TextView link,
      EmeraldContentStateLayout stateLayout, TextView title, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.bottomHeader = bottomHeader;
    this.bottomTitle = bottomTitle;
    this.close = close;
    this.content = content;
    this.continueButton = continueButton;
    this.identifier = identifier;
    this.image = image;
    this.link = link;
    this.stateLayout = stateLayout;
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

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attach; the root is returned unattached for the caller
   * to place.
   */
  public static PrivacyConsentFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PrivacyConsentFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false the inflater returns the new root, not parent, so bind gets the
    // layout's own top view.
    View root = inflater.inflate(R.layout.device_binding_idnv_privacy_consent_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrivacyConsentFragmentBinding bind(View rootView) {
    // Set before each findViewById so that, on break, it still names the view that was not found.
    int id;
    missingId: {
      // If rootView is null this first call throws NullPointerException before any id check runs.
      id = R.id.idnv_enter_pin_scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.idnv_privacy_consent_bottom_header;
      TextView bottomHeader = rootView.findViewById(id);
      if (bottomHeader == null) {
        break missingId;
      }

      id = R.id.idnv_privacy_consent_bottom_title;
      TextView bottomTitle = rootView.findViewById(id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.idnv_privacy_consent_close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.idnv_privacy_consent_content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.idnv_privacy_consent_continue;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.idnv_privacy_consent_edentifier;
      TextView identifier = rootView.findViewById(id);
      if (identifier == null) {
        break missingId;
      }

      id = R.id.idnv_privacy_consent_iv;
      MinSizeImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.idnv_privacy_consent_link;
      TextView link = rootView.findViewById(id);
      if (link == null) {
        break missingId;
      }

      // The content state layout is checked after the link, so with both missing only the link id
      // is reported.
      id = R.id.idnv_privacy_consent_state_layout;
      EmeraldContentStateLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.idnv_privacy_consent_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.idnv_privacy_consent_toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, so every public field of the new
      // binding is set.
      return new PrivacyConsentFragmentBinding((FrameLayout) rootView, scrollView, bottomHeader,
          bottomTitle, close, content, continueButton, identifier, image, link, stateLayout, title,
          toolbar);
    }
    // Converts the int id to its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
