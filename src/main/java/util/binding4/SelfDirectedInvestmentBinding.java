/*
 * Binds the self-directed investment overview screen, rooted at a CoordinatorLayout. It exposes
 * the app bar with its collapsing toolbar, the toolbar and toolbar action button, the scroll view
 * and scrollable container, the content-state layout, an error placeholder and two search buttons.
 * Both inflate overloads end in bind, which finds every child by ID and constructs the binding
 * only when all ten are present; otherwise it throws naming the first one missing. All fields are
 * final and non-null, and getView returns the root for ViewProvider callers.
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

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class SelfDirectedInvestmentBinding implements ViewProvider {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton toolbarAction;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Held as a plain View because bind does no cast on it; only its presence is checked.
   */
  @NonNull
  public final View investmentErrorPlaceholder;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout scrollableContainer;

  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final MaterialButton searchSsoButton;

  @NonNull
  public final MaterialToolbar toolbar;

  private SelfDirectedInvestmentBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton toolbarAction, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull View investmentErrorPlaceholder, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout scrollableContainer, @NonNull EmeraldContentStateLayout contentState,
      @NonNull MaterialButton searchButton, @NonNull MaterialButton searchSsoButton,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.toolbarAction = toolbarAction;
    this.collapsingToolbar = collapsingToolbar;
    this.investmentErrorPlaceholder = investmentErrorPlaceholder;
    this.scrollView = scrollView;
    this.scrollableContainer = scrollableContainer;
    this.contentState = contentState;
    this.searchButton = searchButton;
    this.searchSsoButton = searchSsoButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @Override
  public @NonNull View getView() {
    return getRoot();
  }

  /**
   * Passes a null parent and false, so the root comes back detached and the layout's root layout
   * params are not applied.
   */
  @NonNull
  public static SelfDirectedInvestmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfDirectedInvestmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the CoordinatorLayout as the return value, while parent, if given,
    // still supplies layout params. addView then needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.self_directed_investment_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SelfDirectedInvestmentBinding.bind(root);
  }

  @NonNull
  public static SelfDirectedInvestmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup writes its ID into id first, so a null result breaks out of the labeled block
    // with id naming the missing view. For example, if app_bar and btn_toolbar_action exist but
    // collapsing_toolbar_layout does not, the exception names collapsing_toolbar_layout. A view of
    // the wrong type under an ID throws ClassCastException at the cast instead.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_toolbar_action;
      MaterialButton toolbarAction = (MaterialButton) rootView.findViewById(id);
      if (toolbarAction == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.investment_error_sdm_placeholder;
      // No cast here, so a view of any type satisfies this lookup.
      View investmentErrorPlaceholder = rootView.findViewById(id);
      if (investmentErrorPlaceholder == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollable_container;
      LinearLayout scrollableContainer = (LinearLayout) rootView.findViewById(id);
      if (scrollableContainer == null) {
        break missingId;
      }

      id = R.id.self_directed_content_state;
      EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.selfdirected_instruments_search_button;
      MaterialButton searchButton = (MaterialButton) rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.selfdirected_instruments_search_sso_button;
      MaterialButton searchSsoButton = (MaterialButton) rootView.findViewById(id);
      if (searchSsoButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the root cast requires a CoordinatorLayout.
      return new SelfDirectedInvestmentBinding((CoordinatorLayout) rootView, appBar, toolbarAction,
          collapsingToolbar, investmentErrorPlaceholder, scrollView, scrollableContainer,
          contentState, searchButton, searchSsoButton, toolbar);
    }
    // Reached only via a break; the integer id is turned into its resource name so the exception
    // text identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
