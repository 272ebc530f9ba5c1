/*
 * Binds the views of the fragment_savings_goal_suggestions_chip layout to typed fields: an app
 * bar, a toolbar, a chip group, a standalone chip and a divider. The ConstraintLayout root is also
 * exposed as rootContainer. inflate creates the hierarchy and passes its root to bind. bind
 * resolves each view by id and fails on the first missing one with an exception naming its
 * resource.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import util.binding2.ViewProvider;

public final class SavingsGoalSuggestionsChipBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Chip createYourOwnGoalChip;

  /**
   * Typed only as View, so any widget type carrying the divider id is accepted without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Same object as the private root; set by casting rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ChipGroup suggestionsChipGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  private SavingsGoalSuggestionsChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Chip createYourOwnGoalChip, @NonNull View divider,
      @NonNull ConstraintLayout rootContainer, @NonNull ChipGroup suggestionsChipGroup,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.createYourOwnGoalChip = createYourOwnGoalChip;
    this.divider = divider;
    this.rootContainer = rootContainer;
    this.suggestionsChipGroup = suggestionsChipGroup;
    this.toolbar = toolbar;
  }

  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without layout params from a parent.
   */
  @NonNull
  public static SavingsGoalSuggestionsChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached through addView only when attachToParent is true, and in that case parent
   * must not be null.
   */
  @NonNull
  public static SavingsGoalSuggestionsChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_savings_goal_suggestions_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavingsGoalSuggestionsChipBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, carrying its id.
    int id;
    // Because id is assigned before every lookup, a break leaves it pointing at the missing view.
    // For example, a missing suggestions_chip_group means the app bar, chip and divider were
    // found, and the error names suggestions_chip_group.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.create_your_own_goal_chip;
      Chip createYourOwnGoalChip = rootView.findViewById(id);
      if (createYourOwnGoalChip == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Throws ClassCastException, not the missing-view error, if the root is not a
      // ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.suggestions_chip_group;
      ChipGroup suggestionsChipGroup = rootView.findViewById(id);
      if (suggestionsChipGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new SavingsGoalSuggestionsChipBinding((ConstraintLayout) rootView, appBar,
          createYourOwnGoalChip, divider, rootContainer, suggestionsChipGroup, toolbar);
    }
    // Maps the stored numeric id to its resource name so the message states which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
