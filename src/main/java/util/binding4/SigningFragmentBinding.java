/*
 * Gives typed access to the signing screen: a frame used as the biometric container, a content
 * state layout and a success view wrapped in an AnimationBinding. bind looks these up in that
 * order and builds the binding only when all three exist; inflate creates the layout and feeds its
 * root to bind.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import util.binding.AnimationBinding;
import util.binding2.ViewProvider;

public final class SigningFragmentBinding implements ViewProvider {
  private final FrameLayout rootView;

  /**
   * Looked up by R.id.biometric_container, the only id in this binding without the idnv_signing
   * prefix.
   */
  public final FrameLayout biometricContainer;

  public final EmeraldContentStateLayout stateLayout;

  public final AnimationBinding successView;

  private SigningFragmentBinding(FrameLayout rootView, FrameLayout biometricContainer,
      EmeraldContentStateLayout stateLayout, AnimationBinding successView) {
    this.rootView = rootView;
    this.biometricContainer = biometricContainer;
    this.stateLayout = stateLayout;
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

  public static SigningFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SigningFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The add below is the only attach; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.device_binding_idnv_signing_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SigningFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.biometric_container;
      FrameLayout biometricContainer = rootView.findViewById(id);
      if (biometricContainer == null) {
        break missingId;
      }

      id = R.id.idnv_signing_content;
      EmeraldContentStateLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.idnv_signing_success;
      View successView = rootView.findViewById(id);
      if (successView == null) {
        break missingId;
      }
      // The field keeps this nested binding, not the view found above.
      AnimationBinding binding_successView = AnimationBinding.bind(successView);

      return new SigningFragmentBinding((FrameLayout) rootView, biometricContainer, stateLayout,
          binding_successView);
    }
    // id still holds the failed lookup, so the message names that child's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
