/*
 * Wraps the settings accounts layout, rooted in a ConstraintLayout, in an object holding its app
 * bar, content-state layout and toolbar as public final fields. inflate builds the tree and hands
 * it to bind, which looks up the three children by ID, casts the root and constructs the binding;
 * getView returns the root through ViewProvider.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

public final class NewSettingsAccountsBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EmeraldContentStateLayout contentStateLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private NewSettingsAccountsBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull EmeraldContentStateLayout contentStateLayout,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.contentStateLayout = contentStateLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root as getView, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public static NewSettingsAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSettingsAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies the root's layout params; the explicit
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.new_settings_accounts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSettingsAccountsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_state_layout;
      EmeraldContentStateLayout contentStateLayout = rootView.findViewById(id);
      if (contentStateLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new NewSettingsAccountsBinding((ConstraintLayout) rootView, appBar, contentStateLayout,
          toolbar);
    }
    // id is the ID whose lookup failed, because each step sets it before searching; a missing
    // toolbar with the other two present names the toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
