/*
 * Inflates or binds the dashboard layout, a CoordinatorLayout root with an app bar, collapsing
 * toolbar, toolbar, bottom app bar, bottom navigation view, logout, message center and QR scanner
 * buttons, and a fragment container. Both inflate overloads end in bind, which checks nine ids in
 * a fixed order and throws on the first missing one, so a returned binding has every field set.
 * The binding only holds the fragment container view and puts nothing into it.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

public final class DashboardBinding implements ViewProvider {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BottomNavigationView bottomNavView;

  /**
   * Bound from R.id.btn_logout; field and id names also differ for qrScannerButton, which comes
   * from R.id.btn_qr_scanner.
   */
  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final ImageButton btnMessageCenter;

  @NonNull
  public final ImageButton qrScannerButton;

  /**
   * Named collapsibleToolbar but typed CollapsingToolbarLayout and bound from
   * R.id.collapsible_toolbar; the MaterialToolbar is the separate toolbar field.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsibleToolbar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private DashboardBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BottomAppBar bottomAppBar, @NonNull BottomNavigationView bottomNavView,
      @NonNull MaterialButton logoutButton, @NonNull ImageButton btnMessageCenter,
      @NonNull ImageButton qrScannerButton, @NonNull CollapsingToolbarLayout collapsibleToolbar,
      @NonNull FragmentContainerView fragmentContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomAppBar = bottomAppBar;
    this.bottomNavView = bottomNavView;
    this.logoutButton = logoutButton;
    this.btnMessageCenter = btnMessageCenter;
    this.qrScannerButton = qrScannerButton;
    this.collapsibleToolbar = collapsibleToolbar;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the view handed to bind is the dashboard layout's own root rather
    // than parent.
    View root = inflater.inflate(R.layout.dashboard_fragment, parent, false);
    // Requires a non-null parent; the one-argument overload always passes false, so it never
    // reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; if several ids are missing, only the first, for example app_bar
    // before toolbar, appears in the error.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = rootView.findViewById(id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      MaterialButton logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.btn_message_center;
      ImageButton btnMessageCenter = rootView.findViewById(id);
      if (btnMessageCenter == null) {
        break missingId;
      }

      id = R.id.btn_qr_scanner;
      ImageButton qrScannerButton = rootView.findViewById(id);
      if (qrScannerButton == null) {
        break missingId;
      }

      id = R.id.collapsible_toolbar;
      CollapsingToolbarLayout collapsibleToolbar = rootView.findViewById(id);
      if (collapsibleToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // R.id.toolbar is also the toolbar id in the product selection layout; findViewById searches
      // only this root's hierarchy, so the two never mix.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast happens only here, after all nine lookups succeed.
      return new DashboardBinding((CoordinatorLayout) rootView, appBar, bottomAppBar,
          bottomNavView, logoutButton, btnMessageCenter, qrScannerButton, collapsibleToolbar,
          fragmentContainer, toolbar);
    }
    // getResourceName gives a package:id/entry string for the failing id; the NullPointerException
    // below ends bind without a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
