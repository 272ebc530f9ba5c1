/*
 * Binds the welcome screen, a ConstraintLayout root holding a logo, a background image with two
 * overlay views, texts, a QR scan image button, a joint account button and two tour buttons. The
 * one-argument inflate delegates without a parent. The three-argument inflate creates the layout
 * and passes its root to bind. bind resolves all ten children by id in field order and only then
 * casts the root and constructs the binding. Any id it cannot find ends bind with a
 * NullPointerException that names the resource.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class WelcomeFragmentBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final View backgroundOverlayEnd;

  @NonNull
  public final View backgroundOverlayStart;

  @NonNull
  public final TextView existingClientText;

  @NonNull
  public final ImageButton idvQrScanButton;

  @NonNull
  public final MaterialButton jointAccountButton;

  @NonNull
  public final Button tourExistingUserButton;

  @NonNull
  public final Button tourNewUserButton;

  @NonNull
  public final TextView welcomeText;

  private WelcomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull ImageView backgroundImage, @NonNull View backgroundOverlayEnd,
      @NonNull View backgroundOverlayStart, @NonNull TextView existingClientText,
      @NonNull ImageButton idvQrScanButton, @NonNull MaterialButton jointAccountButton,
      @NonNull Button tourExistingUserButton, @NonNull Button tourNewUserButton,
      @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.logo = logo;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlayEnd = backgroundOverlayEnd;
    this.backgroundOverlayStart = backgroundOverlayStart;
    this.existingClientText = existingClientText;
    this.idvQrScanButton = idvQrScanButton;
    this.jointAccountButton = jointAccountButton;
    this.tourExistingUserButton = tourExistingUserButton;
    this.tourNewUserButton = tourNewUserButton;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false keeps the later addView from running and leaves
    // attaching the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. When attachToParent is true the root is
    // added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.welcome_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and each null result breaks out with id set to that lookup. If
    // the layout lacks both tour buttons, only tour_existing_user is reported, because it is
    // checked first.
    missingId: {
      id = R.id.abn_logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_overlay_end;
      // The overlays are typed as plain View, so any view class at these ids satisfies the lookup.
      // The other fields require their declared class.
      View backgroundOverlayEnd = rootView.findViewById(id);
      if (backgroundOverlayEnd == null) {
        break missingId;
      }

      id = R.id.background_overlay_start;
      View backgroundOverlayStart = rootView.findViewById(id);
      if (backgroundOverlayStart == null) {
        break missingId;
      }

      id = R.id.existing_client_text;
      TextView existingClientText = rootView.findViewById(id);
      if (existingClientText == null) {
        break missingId;
      }

      id = R.id.idv_qr_scan_btn;
      // The view at idv_qr_scan_btn must be an ImageButton, and joint_account_btn must be a
      // MaterialButton. A different class fails the generic cast at the assignment with
      // ClassCastException, not the missing-id error.
      ImageButton idvQrScanButton = rootView.findViewById(id);
      if (idvQrScanButton == null) {
        break missingId;
      }

      id = R.id.joint_account_btn;
      MaterialButton jointAccountButton = rootView.findViewById(id);
      if (jointAccountButton == null) {
        break missingId;
      }

      id = R.id.tour_existing_user;
      Button tourExistingUserButton = rootView.findViewById(id);
      if (tourExistingUserButton == null) {
        break missingId;
      }

      id = R.id.tour_new_user;
      Button tourNewUserButton = rootView.findViewById(id);
      if (tourNewUserButton == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TextView welcomeText = rootView.findViewById(id);
      if (welcomeText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten children are found. A wrong root
      // type is therefore reported only when every lookup has succeeded.
      return new WelcomeFragmentBinding((ConstraintLayout) rootView, logo, backgroundImage,
          backgroundOverlayEnd, backgroundOverlayStart, existingClientText, idvQrScanButton,
          jointAccountButton, tourExistingUserButton, tourNewUserButton, welcomeText);
    }
    // Reached only through a break. id still holds the resource of the first lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
