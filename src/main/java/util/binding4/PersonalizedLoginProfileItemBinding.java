/*
 * Binds the child views of a profile item that is inflated straight into an existing parent
 * instead of into a root of its own. inflate adds the layout's views to parent and then calls bind
 * on parent itself, so the binding's root, and the view getView returns, is that container. bind
 * looks up eight views by id in a fixed order and throws a NullPointerException naming the first
 * missing one. There is no typed root accessor, because the root is kept as a plain View.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.google.android.material.chip.Chip;

import java.util.Objects;
import util.binding2.ViewProvider;

public final class PersonalizedLoginProfileItemBinding implements ViewProvider {
  /**
   * Whatever view was passed to bind; after inflate this is the parent container, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Chip personalizedLoginPrifiChip;

  @NonNull
  public final TextView personalizedLoginProfileNameComponent;

  @NonNull
  public final View personalizedLoginProfileNameDivider;

  @NonNull
  public final TextView personalizedLoginProfileNameExtra;

  @NonNull
  public final FrameLayout personalizedLoginProfilePhotoContainer;

  @NonNull
  public final LogoView personalizedLoginProfilePicture;

  @NonNull
  public final LinearLayout personalizedLoginProfileTitleContainer;

  @NonNull
  public final TextView personalizedLoginProfileWelcome;

  /**
   * Private; bind is its only caller and passes the root without casting it, so any View type is
   * accepted as root.
   */
  private PersonalizedLoginProfileItemBinding(@NonNull View rootView,
      @NonNull Chip personalizedLoginPrifiChip,
      @NonNull TextView personalizedLoginProfileNameComponent,
      @NonNull View personalizedLoginProfileNameDivider,
      @NonNull TextView personalizedLoginProfileNameExtra,
      @NonNull FrameLayout personalizedLoginProfilePhotoContainer,
      @NonNull LogoView personalizedLoginProfilePicture,
      @NonNull LinearLayout personalizedLoginProfileTitleContainer,
      @NonNull TextView personalizedLoginProfileWelcome) {
    this.rootView = rootView;
    this.personalizedLoginPrifiChip = personalizedLoginPrifiChip;
    this.personalizedLoginProfileNameComponent = personalizedLoginProfileNameComponent;
    this.personalizedLoginProfileNameDivider = personalizedLoginProfileNameDivider;
    this.personalizedLoginProfileNameExtra = personalizedLoginProfileNameExtra;
    this.personalizedLoginProfilePhotoContainer = personalizedLoginProfilePhotoContainer;
    this.personalizedLoginProfilePicture = personalizedLoginProfilePicture;
    this.personalizedLoginProfileTitleContainer = personalizedLoginProfileTitleContainer;
    this.personalizedLoginProfileWelcome = personalizedLoginProfileWelcome;
  }

  @Override
  @NonNull
  public View getView() {
    return rootView;
  }

  @NonNull
  public static PersonalizedLoginProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here because the layout's views are attached directly to it and it then
    // serves as the root that bind searches.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent;
    // the returned view is ignored because parent itself is bound.
    inflater.inflate(R.layout.personalized_login_profile_item, parent);
    // Because the search starts at parent, the lookups cover every view under it, not only the
    // ones this call added.
    return bind(parent);
  }

  @NonNull
  public static PersonalizedLoginProfileItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break leaves id holding the first lookup that returned null; for example, a missing
    // welcome text is reported as personalized_login_profile_welcome after the seven earlier views
    // were found.
    missingId: {
      id = R.id.personalized_login_prifi_chip;
      Chip personalizedLoginPrifiChip = rootView.findViewById(R.id.personalized_login_prifi_chip);
      if (personalizedLoginPrifiChip == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_name_component;
      TextView personalizedLoginProfileNameComponent = rootView.findViewById(R.id.personalized_login_profile_name_component);
      if (personalizedLoginProfileNameComponent == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_name_divider;
      View personalizedLoginProfileNameDivider = rootView.findViewById(R.id.personalized_login_profile_name_divider);
      if (personalizedLoginProfileNameDivider == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_name_extra;
      TextView personalizedLoginProfileNameExtra = rootView.findViewById(R.id.personalized_login_profile_name_extra);
      if (personalizedLoginProfileNameExtra == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_photo_container;
      FrameLayout personalizedLoginProfilePhotoContainer = rootView.findViewById(R.id.personalized_login_profile_photo_container);
      if (personalizedLoginProfilePhotoContainer == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_picture;
      LogoView personalizedLoginProfilePicture = rootView.findViewById(R.id.personalized_login_profile_picture);
      if (personalizedLoginProfilePicture == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_title_container;
      LinearLayout personalizedLoginProfileTitleContainer = rootView.findViewById(R.id.personalized_login_profile_title_container);
      if (personalizedLoginProfileTitleContainer == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_welcome;
      TextView personalizedLoginProfileWelcome = rootView.findViewById(R.id.personalized_login_profile_welcome);
      if (personalizedLoginProfileWelcome == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; no cast is needed because rootView is
      // stored as a plain View.
      return new PersonalizedLoginProfileItemBinding(rootView, personalizedLoginPrifiChip,
          personalizedLoginProfileNameComponent, personalizedLoginProfileNameDivider,
          personalizedLoginProfileNameExtra, personalizedLoginProfilePhotoContainer,
          personalizedLoginProfilePicture, personalizedLoginProfileTitleContainer,
          personalizedLoginProfileWelcome);
    }
    // The numeric id is turned into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
