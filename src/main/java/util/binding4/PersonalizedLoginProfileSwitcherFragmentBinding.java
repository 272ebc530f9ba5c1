/*
 * Binds a layout whose root is a NestedScrollView to its profile list, add-profile row, edit and
 * count texts, parent container and plus icon. Either inflate overload creates the tree detached
 * and hands it to bind; the one-argument form passes no parent and no attach. bind casts the root,
 * then finds the remaining seven views by id in a fixed order, throwing a NullPointerException
 * naming the first that is absent. The root is reachable as rootView, profileSwitcherScrollView,
 * getRootLayout and getView, all the same object.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class PersonalizedLoginProfileSwitcherFragmentBinding implements ViewProvider {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Not found by id: bind assigns the root itself, so this is always the same object as rootView.
   */
  @NonNull
  public final NestedScrollView profileSwitcherScrollView;

  @NonNull
  public final TextView personalizedLoginProfileSwitcherAddProfile;

  @NonNull
  public final ConstraintLayout addProfileParent;

  @NonNull
  public final TextView personalizedLoginProfileSwitcherEdit;

  /**
   * Bound from id personalized_login_profile_switcher_list, just as addProfileParent comes from
   * personalized_login_profile_switcher_add_profile_parent; these field names do not follow their
   * ids, so search by the id when changing the layout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView personalizedLoginProfileSwitcherNumberOfProfiles;

  @NonNull
  public final ConstraintLayout personalizedLoginProfileSwitcherParent;

  @NonNull
  public final ImageView personalizedLoginProfileSwitcherPlus;

  @NonNull
  @Override
  public View getView() {
    return getRootLayout();
  }

  private PersonalizedLoginProfileSwitcherFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView profileSwitcherScrollView,
      @NonNull TextView personalizedLoginProfileSwitcherAddProfile,
      @NonNull ConstraintLayout addProfileParent,
      @NonNull TextView personalizedLoginProfileSwitcherEdit,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView personalizedLoginProfileSwitcherNumberOfProfiles,
      @NonNull ConstraintLayout personalizedLoginProfileSwitcherParent,
      @NonNull ImageView personalizedLoginProfileSwitcherPlus) {
    this.rootView = rootView;
    this.profileSwitcherScrollView = profileSwitcherScrollView;
    this.personalizedLoginProfileSwitcherAddProfile = personalizedLoginProfileSwitcherAddProfile;
    this.addProfileParent = addProfileParent;
    this.personalizedLoginProfileSwitcherEdit = personalizedLoginProfileSwitcherEdit;
    this.recyclerView = recyclerView;
    this.personalizedLoginProfileSwitcherNumberOfProfiles = personalizedLoginProfileSwitcherNumberOfProfiles;
    this.personalizedLoginProfileSwitcherParent = personalizedLoginProfileSwitcherParent;
    this.personalizedLoginProfileSwitcherPlus = personalizedLoginProfileSwitcherPlus;
  }

  @NonNull
  public NestedScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PersonalizedLoginProfileSwitcherFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: with a null parent and attachToParent false, addView is
    // never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalizedLoginProfileSwitcherFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so root is the scroll view itself, which bind casts; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.personalized_login_profile_switcher_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizedLoginProfileSwitcherFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break skips the return and leaves id on the lookup that failed, so the code after the
    // block can name it.
    missingId: {
      // The cast runs before any lookup; a root of another type fails here with ClassCastException
      // rather than with the missing-view message.
      NestedScrollView profileSwitcherScrollView = (NestedScrollView) rootView;

      id = R.id.personalized_login_profile_switcher_add_profile;
      TextView personalizedLoginProfileSwitcherAddProfile = rootView.findViewById(R.id.personalized_login_profile_switcher_add_profile);
      if (personalizedLoginProfileSwitcherAddProfile == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_switcher_add_profile_parent;
      ConstraintLayout addProfileParent = rootView.findViewById(R.id.personalized_login_profile_switcher_add_profile_parent);
      if (addProfileParent == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_switcher_edit;
      TextView personalizedLoginProfileSwitcherEdit = rootView.findViewById(R.id.personalized_login_profile_switcher_edit);
      if (personalizedLoginProfileSwitcherEdit == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_switcher_list;
      RecyclerView recyclerView = rootView.findViewById(R.id.personalized_login_profile_switcher_list);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_switcher_number_of_profiles;
      TextView personalizedLoginProfileSwitcherNumberOfProfiles = rootView.findViewById(R.id.personalized_login_profile_switcher_number_of_profiles);
      if (personalizedLoginProfileSwitcherNumberOfProfiles == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_switcher_parent;
      ConstraintLayout personalizedLoginProfileSwitcherParent = rootView.findViewById(R.id.personalized_login_profile_switcher_parent);
      if (personalizedLoginProfileSwitcherParent == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_switcher_plus;
      ImageView personalizedLoginProfileSwitcherPlus = rootView.findViewById(R.id.personalized_login_profile_switcher_plus);
      if (personalizedLoginProfileSwitcherPlus == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is passed twice, as rootView and
      // as profileSwitcherScrollView.
      return new PersonalizedLoginProfileSwitcherFragmentBinding((NestedScrollView) rootView,
          profileSwitcherScrollView, personalizedLoginProfileSwitcherAddProfile,
          addProfileParent, personalizedLoginProfileSwitcherEdit,
          recyclerView, personalizedLoginProfileSwitcherNumberOfProfiles,
          personalizedLoginProfileSwitcherParent, personalizedLoginProfileSwitcherPlus);
    }
    // getResourceName converts the recorded numeric id into the resource name used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
