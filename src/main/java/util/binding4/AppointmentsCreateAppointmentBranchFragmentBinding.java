/*
 * Binds the branch selection screen. Its root is an EmeraldContentStateLayout holding a title, a
 * branch search view and a branches list. bind first casts the root into contentState and then
 * looks up the recycler, search and title views by id, so getRoot, getView and contentState all
 * return the same object. Both inflate variants funnel the new root into bind, which throws a
 * NullPointerException naming the first id it cannot find.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.BranchSearchView;
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview.BranchesRecyclerView;

import util.binding2.ViewProvider;

public final class AppointmentsCreateAppointmentBranchFragmentBinding implements ViewProvider {
  @NonNull
  private final EmeraldContentStateLayout rootView;

  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final BranchesRecyclerView recyclerView;

  @NonNull
  public final BranchSearchView searchView;

  @NonNull
  public final TextView titleView;

  private AppointmentsCreateAppointmentBranchFragmentBinding(
      @NonNull EmeraldContentStateLayout rootView, @NonNull EmeraldContentStateLayout contentState,
      @NonNull BranchesRecyclerView recyclerView, @NonNull BranchSearchView searchView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.contentState = contentState;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public EmeraldContentStateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentsCreateAppointmentBranchFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must place the returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsCreateAppointmentBranchFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. When attachToParent is true the root is added
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.appointments_create_appointment_branch_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsCreateAppointmentBranchFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast comes before any lookup and does not involve an id. A root of the wrong type
      // therefore fails with ClassCastException before any missing child can be reported.
      EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) rootView;

      id = R.id.recycler_view;
      // The views at these ids must be a BranchesRecyclerView and a BranchSearchView respectively,
      // because the generic findViewById result is cast at each assignment.
      BranchesRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      BranchSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new AppointmentsCreateAppointmentBranchFragmentBinding(
          (EmeraldContentStateLayout) rootView, contentState, recyclerView, searchView, titleView);
    }
    // Only reached through a break, with id set to the lookup that returned null, for example
    // search_view when the recycler was found but the search view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
