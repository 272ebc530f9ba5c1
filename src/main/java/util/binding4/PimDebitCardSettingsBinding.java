/*
 * Wraps the pim_debit_card_settings_fragment layout, exposing only its toolbar alongside the
 * LinearLayout root; inflate builds the layout and bind verifies the toolbar exists before
 * constructing.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

public final class PimDebitCardSettingsBinding implements ViewProvider {
  private final LinearLayout rootView;

  public final MaterialToolbar toolbar;

  @Override
  public View getView() {
    return getRoot();
  }

  private PimDebitCardSettingsBinding(LinearLayout rootView, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PimDebitCardSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PimDebitCardSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Kept unattached during inflation so bind receives the layout root; with attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.pim_debit_card_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PimDebitCardSettingsBinding bind(View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The toolbar is the only required child; the LinearLayout cast on the root is checked only
      // after it is found.
      return new PimDebitCardSettingsBinding((LinearLayout) rootView, toolbar);
    }
    // Only reachable when the toolbar lookup fails, so the message always names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
