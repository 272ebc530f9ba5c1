/*
 * Binds the branch search screen. Its LinearLayout root holds a cancel text view, a branch search
 * view, a results text and a branches list. bind looks up cancelView first, then casts the root
 * into container, then looks up the remaining children. The public container field, getRoot and
 * getView therefore all refer to one object. Both inflate variants route the new root through
 * bind, and bind reports the first missing id through a NullPointerException.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.BranchSearchView;
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview.BranchesRecyclerView;

import util.binding2.ViewProvider;

public final class AppointmentsCreateAppointmentBranchSearchFragmentBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BranchesRecyclerView recyclerView;

  @NonNull
  public final TextView searchResultsText;

  @NonNull
  public final BranchSearchView searchView;

  private AppointmentsCreateAppointmentBranchSearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelView, @NonNull LinearLayout container,
      @NonNull BranchesRecyclerView recyclerView, @NonNull TextView searchResultsText,
      @NonNull BranchSearchView searchView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.searchResultsText = searchResultsText;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentsCreateAppointmentBranchSearchFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller is responsible for adding the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsCreateAppointmentBranchSearchFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. attachToParent true adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.appointments_create_appointment_branch_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsCreateAppointmentBranchSearchFragmentBinding bind(
      @NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // cancelView is looked up before the root cast below, so a missing cancelView is reported
      // even when the root is not a LinearLayout.
      id = R.id.cancelView;
      TextView cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child. A root of another class throws
      // ClassCastException here, but only after cancelView has been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.recycler_view;
      // recycler_view and search_view are the same id resources used by the branch fragment
      // binding. findViewById only searches this root's own subtree, so the two layouts do not
      // interfere.
      BranchesRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout id search_results_text is bound to the field searchResultsText.
      id = R.id.search_results_text;
      TextView searchResultsText = rootView.findViewById(id);
      if (searchResultsText == null) {
        break missingId;
      }

      id = R.id.search_view;
      BranchSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // All four lookups succeeded. The root is cast again here and yields the same object already
      // held in container.
      return new AppointmentsCreateAppointmentBranchSearchFragmentBinding((LinearLayout) rootView,
          cancelView, container, recyclerView, searchResultsText, searchView);
    }
    // Reached only by a break, with id holding the lookup that failed. A missing
    // search_results_text, for example, is reported after cancelView and recycler_view were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
