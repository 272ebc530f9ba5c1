/*
 * Gives typed access to the NFC scan screen: a content state layout, a skip button, a success view
 * and a container frame. bind finds each by id in turn; the success view is not stored as a view
 * but passed to AnimationBinding.bind, and the resulting binding is kept in the field. Any missing
 * id stops the lookups and throws with that id's resource name.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;
import util.binding.AnimationBinding;
import util.binding2.ViewProvider;

public final class NfcScanFragmentBinding implements ViewProvider {
  private final FrameLayout rootView;

  public final EmeraldContentStateLayout contentState;

  public final MaterialButton skipButton;

  /**
   * Holds the nested binding built from the success view, not the view itself.
   */
  public final AnimationBinding successView;

  public final FrameLayout nfcFragmentContainer;

  private NfcScanFragmentBinding(FrameLayout rootView, EmeraldContentStateLayout contentState,
      MaterialButton skipButton, AnimationBinding successView, FrameLayout nfcFragmentContainer) {
    this.rootView = rootView;
    this.contentState = contentState;
    this.skipButton = skipButton;
    this.successView = successView;
    this.nfcFragmentContainer = nfcFragmentContainer;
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

  public static NfcScanFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NfcScanFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_binding_idnv_nfc_scan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NfcScanFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.idnv_scan_content;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.idnv_scan_skip;
      MaterialButton skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.idnv_scan_success;
      // Looked up as a plain View because only the nested bind call below uses it.
      View successView = rootView.findViewById(id);
      if (successView == null) {
        break missingId;
      }
      // Runs before the container lookup, so when the container is missing this nested bind has
      // already been done before the throw.
      AnimationBinding binding_successView = AnimationBinding.bind(successView);

      id = R.id.nfc_fragment_container;
      FrameLayout nfcFragmentContainer = rootView.findViewById(id);
      if (nfcFragmentContainer == null) {
        break missingId;
      }

      return new NfcScanFragmentBinding((FrameLayout) rootView, contentState, skipButton,
          binding_successView, nfcFragmentContainer);
    }
    // Example: with the skip button absent, id is R.id.idnv_scan_skip when the block breaks, and
    // that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
