/*
 * Gives typed access to the scan screen: a content state layout, a skip button and a success view
 * wrapped in its own AnimationBinding. inflate creates the layout and calls bind, which finds the
 * three children in order and builds the binding only when all exist, otherwise throwing with the
 * missing id's name.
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

public final class ScanFragmentBinding implements ViewProvider {
  /**
   * Root held as FrameLayout; getView and getRootView return it widened to View.
   */
  private final FrameLayout rootView;

  public final EmeraldContentStateLayout contentState;

  public final MaterialButton skipButton;

  public final AnimationBinding successView;

  private ScanFragmentBinding(FrameLayout rootView, EmeraldContentStateLayout contentState,
      MaterialButton skipButton, AnimationBinding successView) {
    this.rootView = rootView;
    this.contentState = contentState;
    this.skipButton = skipButton;
    this.successView = successView;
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
   * Same as inflate(inflater, null, false): not attached and given no parent layout params.
   */
  public static ScanFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScanFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_binding_idnv_scan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScanFragmentBinding bind(View rootView) {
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
      // Kept as a plain View only until AnimationBinding.bind wraps it below; the field stores
      // that binding.
      View successView = rootView.findViewById(id);
      if (successView == null) {
        break missingId;
      }
      AnimationBinding binding_successView = AnimationBinding.bind(successView);

      return new ScanFragmentBinding((FrameLayout) rootView, contentState, skipButton,
          binding_successView);
    }
    // Example: with the content state layout missing, the first check breaks, id is
    // R.id.idnv_scan_content, and that name is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
