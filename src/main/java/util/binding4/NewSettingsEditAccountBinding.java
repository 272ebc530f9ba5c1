/*
 * Wraps the edit account settings layout, rooted in a ConstraintLayout, in an object holding its
 * app bar, close button, content-state layout and toolbar as public final fields. Both inflate
 * overloads end in bind, which finds the four children by ID in order, casts the root and calls
 * the private constructor; getView gives the root out through ViewProvider.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

public final class NewSettingsEditAccountBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Bound from btn_close, not an ID matching the field name.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final EmeraldContentStateLayout contentStateLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private NewSettingsEditAccountBinding(@NonNull ConstraintLayout root,
      @NonNull AppBarLayout appBar, @NonNull ImageButton closeButton,
      @NonNull EmeraldContentStateLayout contentStateLayout,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.closeButton = closeButton;
    this.contentStateLayout = contentStateLayout;
    this.toolbar = toolbar;
  }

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
  public static NewSettingsEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSettingsEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here because attachToRoot is
    // false; addView below attaches it on request.
    View root = inflater.inflate(R.layout.new_settings_edit_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSettingsEditAccountBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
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

      // Requires a ConstraintLayout root; another root type throws ClassCastException once all
      // four lookups pass.
      return new NewSettingsEditAccountBinding((ConstraintLayout) rootView, appBar, closeButton,
          contentStateLayout, toolbar);
    }
    // id holds the failing lookup's ID; with btn_close and toolbar both missing, btn_close is
    // reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
