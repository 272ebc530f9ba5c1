/*
 * Wraps the accounts overview layout, rooted in a ConstraintLayout, in an object holding its seven
 * required child views as public final fields. The inflate overloads build the tree and pass it to
 * bind, which finds each child by ID in order, casts the root and calls the private constructor.
 * getView returns the root through ViewProvider. A missing child makes bind throw with that
 * child's resource name rather than return a binding.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class NewAccountsOverviewBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Bound from account_overview_sdm_placeholder; the field name drops part of the ID, so search
   * for the full ID when editing the layout.
   */
  @NonNull
  public final View accountOverviewPlaceholder;

  @NonNull
  public final LinearLayout accountsContainer;

  /**
   * Both banners are FragmentContainerViews, so each can host a fragment that is added into it by
   * its container ID.
   */
  @NonNull
  public final FragmentContainerView highPriorityBanner;

  @NonNull
  public final FragmentContainerView lowPriorityBanner;

  @NonNull
  public final MaterialButton paymentTransferButton;

  @NonNull
  public final EmeraldContentStateLayout contentStateLayout;

  /**
   * Bound from new_accounts_overview_refresh; a SwipeRefreshLayout reports pull-to-refresh
   * gestures to a listener set on it.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private NewAccountsOverviewBinding(@NonNull ConstraintLayout root,
      @NonNull View accountOverviewPlaceholder, @NonNull LinearLayout accountsContainer,
      @NonNull FragmentContainerView highPriorityBanner,
      @NonNull FragmentContainerView lowPriorityBanner,
      @NonNull MaterialButton paymentTransferButton,
      @NonNull EmeraldContentStateLayout contentStateLayout,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.accountOverviewPlaceholder = accountOverviewPlaceholder;
    this.accountsContainer = accountsContainer;
    this.highPriorityBanner = highPriorityBanner;
    this.lowPriorityBanner = lowPriorityBanner;
    this.paymentTransferButton = paymentTransferButton;
    this.contentStateLayout = contentStateLayout;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootLayout();
  }

  @NonNull
  public static NewAccountsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAccountsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply the root's layout params while the
    // add is done by hand only on request.
    View root = inflater.inflate(R.layout.new_accounts_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAccountsOverviewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.account_overview_sdm_placeholder;
      View accountOverviewPlaceholder = rootView.findViewById(id);
      if (accountOverviewPlaceholder == null) {
        break missingId;
      }

      id = R.id.accounts_overview_container;
      LinearLayout accountsContainer = rootView.findViewById(id);
      if (accountsContainer == null) {
        break missingId;
      }

      id = R.id.accounts_overview_high_priority_banner;
      FragmentContainerView highPriorityBanner = rootView.findViewById(id);
      if (highPriorityBanner == null) {
        break missingId;
      }

      id = R.id.accounts_overview_low_priority_banner;
      FragmentContainerView lowPriorityBanner = rootView.findViewById(id);
      if (lowPriorityBanner == null) {
        break missingId;
      }

      id = R.id.btn_payment_transfer;
      MaterialButton paymentTransferButton = rootView.findViewById(id);
      if (paymentTransferButton == null) {
        break missingId;
      }

      // findViewById searches only below rootView, so IDs reused in other layouts, like this one,
      // still match this layout's view.
      id = R.id.content_state_layout;
      EmeraldContentStateLayout contentStateLayout = rootView.findViewById(id);
      if (contentStateLayout == null) {
        break missingId;
      }

      id = R.id.new_accounts_overview_refresh;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed; any other root throws
      // ClassCastException.
      return new NewAccountsOverviewBinding((ConstraintLayout) rootView, accountOverviewPlaceholder,
          accountsContainer, highPriorityBanner, lowPriorityBanner, paymentTransferButton,
          contentStateLayout, refreshLayout);
    }
    // id holds the ID of the first lookup that returned null; if both banners are missing, the
    // high priority one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
