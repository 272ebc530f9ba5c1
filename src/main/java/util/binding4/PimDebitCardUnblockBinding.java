/*
 * Wraps the pim_debit_card_unblock_fragment layout, giving callers its app bar, content-state
 * layout and toolbar over a ConstraintLayout root. inflate creates the layout and hands it to
 * bind, which checks the three ids in order and throws with the name of the first missing one
 * before any binding is built.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

public final class PimDebitCardUnblockBinding implements ViewProvider {
  private final ConstraintLayout rootView;

  /**
   * Read from the appbar id, which is a different resource from the app_bar id the cards overview
   * binding uses; renaming either in a layout needs the matching change here.
   */
  public final AppBarLayout appBar;

  /**
   * Likewise read from content_state_layout, not contentStateLayout.
   */
  public final EmeraldContentStateLayout contentStateLayout;

  public final MaterialToolbar toolbar;

  @Override
  public View getView() {
    return getRoot();
  }

  private PimDebitCardUnblockBinding(ConstraintLayout rootView, AppBarLayout appBar,
      EmeraldContentStateLayout contentStateLayout, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentStateLayout = contentStateLayout;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PimDebitCardUnblockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PimDebitCardUnblockBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attaching by addView afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pim_debit_card_unblock_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PimDebitCardUnblockBinding bind(View rootView) {
    // On the first missing view, break out with its id to report it.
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

      // The toolbar id is shared with other layouts, but findViewById searches only within
      // rootView, so the match comes from this layout.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new PimDebitCardUnblockBinding((ConstraintLayout) rootView, appBar, contentStateLayout,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
