/*
 * Binds a ConstraintLayout-rooted profile item to its delete icon; inflate creates it detached,
 * optionally adds it to parent, and bind performs the single id lookup.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class PersonalizedLoginProfileSwitcherItemViewBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView personalizedLoginProfileSwitcherDelete;

  @NonNull
  @Override
  public View getView() {
    return getRootLayout();
  }

  private PersonalizedLoginProfileSwitcherItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView personalizedLoginProfileSwitcherDelete) {
    this.rootView = rootView;
    this.personalizedLoginProfileSwitcherDelete = personalizedLoginProfileSwitcherDelete;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PersonalizedLoginProfileSwitcherItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the item's own ConstraintLayout, which bind casts; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.personalized_login_profile_switcher_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizedLoginProfileSwitcherItemViewBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block: the id is kept so that a null lookup
    // can be reported by resource name through a NullPointerException.
    int id = R.id.personalized_login_profile_switcher_delete;
    AppCompatImageView personalizedLoginProfileSwitcherDelete = rootView.findViewById(R.id.personalized_login_profile_switcher_delete);
    if (personalizedLoginProfileSwitcherDelete == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast happens after the lookup, so a missing delete icon is reported before a wrong root
    // type could raise ClassCastException.
    return new PersonalizedLoginProfileSwitcherItemViewBinding((ConstraintLayout) rootView,
        personalizedLoginProfileSwitcherDelete);
  }
}
