/*
 * Binds an already-inflated profile switcher view. It exposes four looked-up views and a
 * profileContainer field that is the root itself. There is no inflate method, so the caller must
 * inflate the layout and pass the view to bind. bind either returns the binding or throws, naming
 * the first missing id. getRoot and getView return the root.
 */
package util.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import util.binding2.ViewProvider;

public final class PersonalizedLoginProfileSwitcherBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View personalizedLoginProfileSwitcherDivider;

  /**
   * The same object as rootView; bind casts the root rather than searching for a view.
   */
  @NonNull
  public final ConstraintLayout profileContainer;

  @NonNull
  public final TextView personalizedLoginProfileSwitcherProfileName;

  @NonNull
  public final TextView personalizedLoginProfileSwitcherProfileNameExtra;

  @NonNull
  public final LogoView profilePicture;

  /**
   * Parameter names are shorter than the fields they fill, for example divider fills
   * personalizedLoginProfileSwitcherDivider. Argument order must match the call at the end of
   * bind.
   */
  private PersonalizedLoginProfileSwitcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ConstraintLayout profileContainer,
      @NonNull TextView profileName, @NonNull TextView profileNameExtra,
      @NonNull LogoView profilePicture) {
    this.rootView = rootView;
    this.personalizedLoginProfileSwitcherDivider = divider;
    this.profileContainer = profileContainer;
    this.personalizedLoginProfileSwitcherProfileName = profileName;
    this.personalizedLoginProfileSwitcherProfileNameExtra = profileNameExtra;
    this.profilePicture = profilePicture;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  /**
   * The only way to build this binding. The root must be a ConstraintLayout and must contain the
   * four looked-up ids.
   */
  @NonNull
  public static PersonalizedLoginProfileSwitcherBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.personalized_login_profile_switcher_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id still holds the divider id. A root of the
      // wrong type throws ClassCastException here, before the name and picture lookups.
      ConstraintLayout profileContainer = (ConstraintLayout) rootView;

      id = R.id.personalized_login_profile_switcher_profile_name;
      TextView profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_switcher_profile_name_extra;
      TextView profileNameExtra = rootView.findViewById(id);
      if (profileNameExtra == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_switcher_profile_picture;
      LogoView profilePicture = rootView.findViewById(id);
      if (profilePicture == null) {
        break missingId;
      }

      return new PersonalizedLoginProfileSwitcherBinding((ConstraintLayout) rootView, divider,
          profileContainer, profileName, profileNameExtra, profilePicture);
    }
    // Reports the first missing id only, for example the profile_name_extra id when just that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
