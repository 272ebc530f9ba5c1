/*
 * Holds typed references to the views of the appointments overview layout so callers can reach
 * them without doing their own lookups. The inflate overloads build the layout and pass its root
 * to bind. bind finds each required child by id and fails on the first one that is absent. Only
 * after every lookup succeeds does it call the private constructor, so every field of a built
 * instance is non-null. The root is a CoordinatorLayout, and it is exposed both through getRoot
 * and through the coordinator field.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.emerald.widgets.notification.EmeraldExpandableNotification;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

public final class AppointmentsOverviewBinding implements ViewProvider {
  /**
   * Outermost view of the layout. getView and getRoot both return it, and the coordinator field
   * points at the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout appointmentsOverviewScrollingContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final EmeraldContentStateLayout contentStateLayout;

  /**
   * Not looked up by id. bind sets it to the root itself after a cast, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MaterialButton createAppointmentButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the view whose id is sdm, which bind passes in through the parameter of the same
   * name.
   */
  @NonNull
  public final EmeraldExpandableNotification sdmNotification;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It stores the
   * references without checking them again.
   */
  private AppointmentsOverviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull LinearLayout appointmentsOverviewScrollingContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull EmeraldContentStateLayout contentStateLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull MaterialButton createAppointmentButton,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull EmeraldExpandableNotification sdm, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appointmentsOverviewScrollingContainer = appointmentsOverviewScrollingContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.contentStateLayout = contentStateLayout;
    this.coordinator = coordinator;
    this.createAppointmentButton = createAppointmentButton;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.sdmNotification = sdm;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Satisfies ViewProvider by handing back the root, so code that only knows the interface can
   * place this layout without knowing its concrete root type.
   */
  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static AppointmentsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout params here. The
    // explicit addView below does the attaching, which means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.appointments_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws even though the root may
    // already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static AppointmentsOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found. A successful pass returns from inside the block and never reaches the code after it.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appointments_overview_scrolling_container;
      LinearLayout appointmentsOverviewScrollingContainer = rootView.findViewById(id);
      if (appointmentsOverviewScrollingContainer == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content_state_layout;
      EmeraldContentStateLayout contentStateLayout = rootView.findViewById(id);
      if (contentStateLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If it is not a CoordinatorLayout this throws
      // ClassCastException, and views checked later are never reported missing. For example, a
      // FrameLayout root that also lacks create_appointment_button fails here, not with the
      // missing-id message.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.create_appointment_button;
      MaterialButton createAppointmentButton = rootView.findViewById(id);
      if (createAppointmentButton == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sdm;
      EmeraldExpandableNotification sdm = rootView.findViewById(id);
      if (sdm == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast of the root already succeeded above, so rootView and coordinator end up as the
      // same object.
      return new AppointmentsOverviewBinding((CoordinatorLayout) rootView, appBar,
          appointmentsOverviewScrollingContainer, collapsingToolbar, contentStateLayout,
          coordinator, createAppointmentButton, nestedScrollView, recyclerView, sdm,
          swipeRefreshLayout, toolbar);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so a missing
    // toolbar yields a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is named, even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
