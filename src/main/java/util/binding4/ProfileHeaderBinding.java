/*
 * Wraps an existing profile header view tree whose LinearLayout root contains a badge image, a
 * LogoView photo and its container, name texts with a divider view, and a title container. There
 * is no inflate method, so callers pass a view they already created to bind, which looks up the
 * seven children in order and throws with the name of the first missing id.
 */
package util.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;

import util.binding2.ViewProvider;

public final class ProfileHeaderBinding implements ViewProvider {
  private final LinearLayout rootView;

  /**
   * Read from the prifi_badge id; each field here is the camelCase form of its snake_case id.
   */
  public final ImageView prifiBadge;

  public final TextView profileNameComponent;

  /**
   * Held as a plain View, so the divider id may sit on any view type.
   */
  public final View profileNameDivider;

  public final TextView profileNameExtra;

  /**
   * Typed LogoView; a view of another type under profile_photo throws ClassCastException in bind
   * rather than the missing-view error.
   */
  public final LogoView profilePhoto;

  public final FrameLayout profilePhotoContainer;

  /**
   * A LinearLayout besides the root, found by id; findViewById also matches the view it is called
   * on, so a root carrying this id would satisfy the lookup with the root itself.
   */
  public final LinearLayout profileTitleContainer;

  @Override
  public View getView() {
    return getRoot();
  }

  private ProfileHeaderBinding(LinearLayout rootView, ImageView prifiBadge,
      TextView profileNameComponent, View profileNameDivider, TextView profileNameExtra,
      LogoView profilePhoto, FrameLayout profilePhotoContainer,
      LinearLayout profileTitleContainer) {
    this.rootView = rootView;
    this.prifiBadge = prifiBadge;
    this.profileNameComponent = profileNameComponent;
    this.profileNameDivider = profileNameDivider;
    this.profileNameExtra = profileNameExtra;
    this.profilePhoto = profilePhoto;
    this.profilePhotoContainer = profilePhotoContainer;
    this.profileTitleContainer = profileTitleContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only entry point; rootView must be a non-null LinearLayout containing all seven ids, and
   * getResources on it resolves the name reported when one is absent.
   */
  public static ProfileHeaderBinding bind(View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.prifi_badge;
      ImageView prifiBadge = rootView.findViewById(id);
      if (prifiBadge == null) {
        break missingId;
      }

      id = R.id.profile_name_component;
      TextView profileNameComponent = rootView.findViewById(id);
      if (profileNameComponent == null) {
        break missingId;
      }

      id = R.id.profile_name_divider;
      View profileNameDivider = rootView.findViewById(id);
      if (profileNameDivider == null) {
        break missingId;
      }

      id = R.id.profile_name_extra;
      TextView profileNameExtra = rootView.findViewById(id);
      if (profileNameExtra == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      LogoView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.profile_photo_container;
      FrameLayout profilePhotoContainer = rootView.findViewById(id);
      if (profilePhotoContainer == null) {
        break missingId;
      }

      id = R.id.profile_title_container;
      LinearLayout profileTitleContainer = rootView.findViewById(id);
      if (profileTitleContainer == null) {
        break missingId;
      }

      return new ProfileHeaderBinding((LinearLayout) rootView, prifiBadge, profileNameComponent,
          profileNameDivider, profileNameExtra, profilePhoto, profilePhotoContainer,
          profileTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
