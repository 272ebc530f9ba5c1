/*
 * Gives typed access to the fingerprint awareness screen's views: texts, close and continue
 * buttons, image, privacy consent content block, scroll view, content state layout and toolbar.
 * The one-argument inflate delegates to the three-argument form, which inflates the layout and
 * passes its root to bind. bind resolves eleven children by id in a fixed order and builds the
 * binding only when all exist, so every public field is non-null once an instance is returned.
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

public final class FingerprintAwarenessFragmentBinding implements ViewProvider {
  /**
   * The root is a FrameLayout here; the cast in bind fails with ClassCastException if the layout
   * root is another type.
   */
  private final FrameLayout rootView;

  public final TextView bottomHeader;

  public final TextView bottomTitle;

  public final ImageButton close;

  public final MaterialButton continueButton;

  public final MinSizeImageView image;

  public final ConstraintLayout privacyConsentContent;

  public final NestedScrollView scrollView;

  public final TextView secondary;

  public final EmeraldContentStateLayout stateLayout;

  public final TextView title;

  public final MaterialToolbar toolbar;

  private FingerprintAwarenessFragmentBinding(FrameLayout rootView, TextView bottomHeader,
      TextView bottomTitle, ImageButton close, MaterialButton continueButton,
      MinSizeImageView image, ConstraintLayout privacyConsentContent, NestedScrollView scrollView,
      TextView secondary, EmeraldContentStateLayout stateLayout, TextView title,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomHeader = bottomHeader;
    this.bottomTitle = bottomTitle;
    this.close = close;
    this.continueButton = continueButton;
    this.image = image;
    this.privacyConsentContent = privacyConsentContent;
    this.scrollView = scrollView;
    this.secondary = secondary;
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
   * Passes a null parent, so the root gets no parent-based layout params and is not attached
   * anywhere.
   */
  public static FingerprintAwarenessFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FingerprintAwarenessFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root itself rather than parent,
    // which bind needs as its starting view.
    View root = inflater.inflate(R.layout.device_binding_idnv_fingerprint_awareness_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FingerprintAwarenessFragmentBinding bind(View rootView) {
    // Holds the id currently being looked up, so the error path below reports exactly the child
    // that was absent.
    int id;
    missingId: {
      id = R.id.idnv_bottom_header;
      TextView bottomHeader = rootView.findViewById(id);
      if (bottomHeader == null) {
        break missingId;
      }

      id = R.id.idnv_bottom_title;
      TextView bottomTitle = rootView.findViewById(id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.idnv_close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.idnv_continue;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants and returns null when nothing matches,
      // which is what each check tests.
      id = R.id.idnv_iv;
      MinSizeImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.idnv_privacy_consent_content;
      ConstraintLayout privacyConsentContent = rootView.findViewById(id);
      if (privacyConsentContent == null) {
        break missingId;
      }

      id = R.id.idnv_scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.idnv_secondary;
      TextView secondary = rootView.findViewById(id);
      if (secondary == null) {
        break missingId;
      }

      id = R.id.idnv_state_layout;
      EmeraldContentStateLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.idnv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.idnv_toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is cast to FrameLayout to match
      // the field.
      return new FingerprintAwarenessFragmentBinding((FrameLayout) rootView, bottomHeader,
          bottomTitle, close, continueButton, image, privacyConsentContent, scrollView, secondary,
          stateLayout, title, toolbar);
    }
    // Example: if only the state layout is missing, the eight earlier lookups pass, id holds
    // R.id.idnv_state_layout, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
