/*
 * Binds a ConstraintLayout-rooted selected profile item to its change-background button, a wrapper
 * layout, an icon and a spacer. inflate creates the item detached, optionally adds it to parent,
 * then calls bind. bind looks up the four views by id in that order and throws a
 * NullPointerException naming the first one missing. getView and getRootLayout return the same
 * root.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

public final class PersonalizedLoginProfileSwitcherSelectedItemViewBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton personalizedLoginProfileSwitcherChangeBg;

  @NonNull
  public final LinearLayout personalizedLoginProfileSwitcherChangeBgWrapper;

  /**
   * Bound from id personalized_login_profile_switcher_icon; unlike the other fields, the name
   * drops the id's prefix, so search by the id when renaming.
   */
  @NonNull
  public final AppCompatImageView icon;

  /**
   * A Space view only reserves room in the layout, but bind still requires it, so removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Space personalizedLoginProfileSwitcherSpace;

  @NonNull
  @Override
  public View getView() {
    return getRootLayout();
  }

  private PersonalizedLoginProfileSwitcherSelectedItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton personalizedLoginProfileSwitcherChangeBg,
      @NonNull LinearLayout personalizedLoginProfileSwitcherChangeBgWrapper,
      @NonNull AppCompatImageView icon,
      @NonNull Space personalizedLoginProfileSwitcherSpace) {
    this.rootView = rootView;
    this.personalizedLoginProfileSwitcherChangeBg = personalizedLoginProfileSwitcherChangeBg;
    this.personalizedLoginProfileSwitcherChangeBgWrapper = personalizedLoginProfileSwitcherChangeBgWrapper;
    this.icon = icon;
    this.personalizedLoginProfileSwitcherSpace = personalizedLoginProfileSwitcherSpace;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PersonalizedLoginProfileSwitcherSelectedItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached, so root is its own ConstraintLayout; with attachToParent
    // true, a null parent fails in addView.
    View root = inflater.inflate(R.layout.personalized_login_profile_switcher_selected_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizedLoginProfileSwitcherSelectedItemViewBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was missing; if
    // the icon is absent, the message names personalized_login_profile_switcher_icon.
    missingId: {
      id = R.id.personalized_login_profile_switcher_change_bg;
      MaterialButton personalizedLoginProfileSwitcherChangeBg = rootView.findViewById(R.id.personalized_login_profile_switcher_change_bg);
      if (personalizedLoginProfileSwitcherChangeBg == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_switcher_change_bg_wrapper;
      LinearLayout personalizedLoginProfileSwitcherChangeBgWrapper = rootView.findViewById(R.id.personalized_login_profile_switcher_change_bg_wrapper);
      if (personalizedLoginProfileSwitcherChangeBgWrapper == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_switcher_icon;
      AppCompatImageView icon = rootView.findViewById(R.id.personalized_login_profile_switcher_icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.personalized_login_profile_switcher_space;
      Space personalizedLoginProfileSwitcherSpace = rootView.findViewById(R.id.personalized_login_profile_switcher_space);
      if (personalizedLoginProfileSwitcherSpace == null) {
        break missingId;
      }

      // Reached only with all four views present; the root cast to ConstraintLayout can still
      // throw ClassCastException.
      return new PersonalizedLoginProfileSwitcherSelectedItemViewBinding(
          (ConstraintLayout) rootView, personalizedLoginProfileSwitcherChangeBg,
          personalizedLoginProfileSwitcherChangeBgWrapper, icon,
          personalizedLoginProfileSwitcherSpace);
    }
    // Resolves the recorded id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
