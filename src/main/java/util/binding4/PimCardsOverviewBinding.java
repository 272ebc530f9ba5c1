/*
 * Wraps an inflated pim_cards_overview_fragment layout so callers reach its app bar, collapsing
 * toolbar, toolbar, content-state layout, grid and scroll view through public final fields instead
 * of repeated lookups. Either inflate creates the layout and passes its root to bind, or a caller
 * hands an existing root to bind directly. bind resolves each required child by id in a fixed
 * order and throws with the name of the first absent one, so a returned binding never holds a null
 * view. getView, getRoot and the coordinatorLayout field all yield the same root object.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.pim.overview.ui.adapter.PIMGridView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

public final class PimCardsOverviewBinding implements ViewProvider {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final EmeraldContentStateLayout contentStateLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final CollapsingToolbarLayout personalDetailsOverviewCollapsingToolbar;

  public final PIMGridView pimGridView;

  public final NestedScrollView scrollView;

  public final MaterialToolbar toolbar;

  /**
   * Satisfies ViewProvider by delegating to getRoot, so both hand out the same root view.
   */
  @Override
  public View getView() {
    return getRoot();
  }

  /**
   * Private, so bind is the only source of instances and the non-null guarantee holds; the
   * argument order must match the call at the end of bind.
   */
  private PimCardsOverviewBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      EmeraldContentStateLayout contentStateLayout, CoordinatorLayout coordinatorLayout,
      CollapsingToolbarLayout collapsingToolbar, PIMGridView gridView, NestedScrollView scrollView,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentStateLayout = contentStateLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.personalDetailsOverviewCollapsingToolbar = collapsingToolbar;
    this.pimGridView = gridView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PimCardsOverviewBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  public static PimCardsOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, because LayoutInflater
    // would then return the parent instead of the layout root and bind would inspect the wrong
    // view; attaching is done by hand below. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.pim_cards_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PimCardsOverviewBinding bind(View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contentStateLayout;
      EmeraldContentStateLayout contentStateLayout = rootView.findViewById(id);
      if (contentStateLayout == null) {
        break missingId;
      }

      // coordinatorLayout is the root itself, not a child found by id, so it and getRoot()
      // return the same object. This cast runs after two lookups, so a wrong root type only
      // surfaces as a ClassCastException once app_bar and contentStateLayout are found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.personal_details_overview_collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.pim_grid_view;
      PIMGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.pim_overview_scrollview;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new PimCardsOverviewBinding((CoordinatorLayout) rootView, appBar, contentStateLayout,
          coordinatorLayout, collapsingToolbar, gridView, scrollView, toolbar);
    }
    // getResourceName yields the full package:type/entry form, so a missing toolbar gives a
    // message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
