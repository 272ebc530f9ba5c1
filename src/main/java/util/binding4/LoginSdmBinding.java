/*
 * Binds R.layout.login_sdm_view into six looked-up views plus a container field that is simply the
 * root itself. Only the three-argument inflate exists, so every caller has to choose a parent and
 * the attach flag. bind either returns a fully populated binding or throws, naming the first
 * missing id.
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

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class LoginSdmBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View colorBackground;

  /**
   * The same object as rootView; it is not found through a separate lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView details;

  @NonNull
  public final View dynamicMargin;

  @NonNull
  public final TextView headerBarButton;

  @NonNull
  public final TextView title;

  /**
   * rootView and container always receive the same ConstraintLayout, once through each parameter.
   */
  private LoginSdmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton,
      @NonNull View colorBackground, @NonNull ConstraintLayout container,
      @NonNull TextView details, @NonNull View dynamicMargin, @NonNull TextView headerBarButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.colorBackground = colorBackground;
    this.container = container;
    this.details = details;
    this.dynamicMargin = dynamicMargin;
    this.headerBarButton = headerBarButton;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  @NonNull
  public static LoginSdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is passed only so it can build layout params, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.login_sdm_view, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and every one of the six ids must be present in its tree.
   */
  @NonNull
  public static LoginSdmBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.loginSdmCloseButton;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loginSdmColorBackground;
      View colorBackground = rootView.findViewById(id);
      if (colorBackground == null) {
        break missingId;
      }

      // The container is taken from the root without a lookup, so id is not updated here. A root
      // that is not a ConstraintLayout fails at this cast with ClassCastException, before details
      // and the later views are searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.loginSdmDetails;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.loginSdmDynamicMargin;
      View dynamicMargin = rootView.findViewById(id);
      if (dynamicMargin == null) {
        break missingId;
      }

      id = R.id.loginSdmHeaderBarButton;
      TextView headerBarButton = rootView.findViewById(id);
      if (headerBarButton == null) {
        break missingId;
      }

      id = R.id.loginSdmTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LoginSdmBinding((ConstraintLayout) rootView, closeButton, colorBackground,
          container, details, dynamicMargin, headerBarButton, title);
    }
    // The message names only the first id that was null, in the order of the checks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
