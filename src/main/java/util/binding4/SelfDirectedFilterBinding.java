/*
 * Binds the self-directed overview filter screen, whose root is a NestedScrollView, to its switch,
 * its two checkable percentage labels and its save button. inflate creates the views unattached,
 * optionally adds them to parent, then calls bind. bind resolves all four children before
 * constructing the binding, or throws naming the first one it cannot find.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.checkable.EmeraldCheckableLabel;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import util.binding2.ViewProvider;

public final class SelfDirectedFilterBinding implements ViewProvider {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final EmeraldCheckableLabel allTimePercentage;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final SwitchMaterial selfDirectedSwitch;

  @NonNull
  public final EmeraldCheckableLabel thisYearPercentage;

  private SelfDirectedFilterBinding(@NonNull NestedScrollView root,
      @NonNull EmeraldCheckableLabel allTimePercentage, @NonNull MaterialButton saveButton,
      @NonNull SwitchMaterial selfDirectedSwitch, @NonNull EmeraldCheckableLabel thisYearPercentage) {
    this.root = root;
    this.allTimePercentage = allTimePercentage;
    this.saveButton = saveButton;
    this.selfDirectedSwitch = selfDirectedSwitch;
    this.thisYearPercentage = thisYearPercentage;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @Override
  public @NonNull View getView() {
    return getRoot();
  }

  @NonNull
  public static SelfDirectedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the scroll view itself; parent must be non-null if
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.self_directed_dashboard_overview_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SelfDirectedFilterBinding.bind(root);
  }

  @NonNull
  public static SelfDirectedFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id holds the ID of the lookup in progress, so a break from the labeled block carries that ID
    // to the error message. For example, a layout without self_directed_switch but with both
    // earlier views fails naming self_directed_switch. Each cast assumes the view under that ID
    // has the declared type.
    missingId: {
      id = R.id.self_directed_alltime_percentage_button;
      EmeraldCheckableLabel allTimePercentage = (EmeraldCheckableLabel) rootView.findViewById(id);
      if (allTimePercentage == null) {
        break missingId;
      }

      id = R.id.self_directed_filter_save_button;
      MaterialButton saveButton = (MaterialButton) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.self_directed_switch;
      SwitchMaterial selfDirectedSwitch = (SwitchMaterial) rootView.findViewById(id);
      if (selfDirectedSwitch == null) {
        break missingId;
      }

      id = R.id.self_directed_thisyear_percentage_button;
      EmeraldCheckableLabel thisYearPercentage = (EmeraldCheckableLabel) rootView.findViewById(id);
      if (thisYearPercentage == null) {
        break missingId;
      }

      // Only reached when all four lookups returned non-null; the root cast throws if the layout
      // root is not a NestedScrollView.
      return new SelfDirectedFilterBinding((NestedScrollView) rootView, allTimePercentage,
          saveButton, selfDirectedSwitch, thisYearPercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
