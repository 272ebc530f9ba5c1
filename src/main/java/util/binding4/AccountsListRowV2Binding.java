/*
 * Binds the accounts_list_row_v2 layout, a LinearLayout root that holds one account row view. Both
 * inflate methods inflate the layout, attach it to the parent only when asked, and pass the new
 * root to bind. bind finds the row by ID or throws a NullPointerException naming the missing ID.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.component.IdealAccountRowView;
import util.binding2.ViewProvider;

/**
 * Holds the views of the accounts_list_row_v2 layout.
 */
public final class AccountsListRowV2Binding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IdealAccountRowView accountRow;

  private AccountsListRowV2Binding(@NonNull LinearLayout rootView, @NonNull IdealAccountRowView accountRow) {
    this.rootView = rootView;
    this.accountRow = accountRow;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsListRowV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsListRowV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the parent supply layout params without adding the view, and the view is
    // added by hand below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.accounts_list_row_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsListRowV2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.account_row;
      IdealAccountRowView accountRow = rootView.findViewById(id);
      if (accountRow == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; bind on any other kind of view throws
      // ClassCastException.
      return new AccountsListRowV2Binding((LinearLayout) rootView, accountRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
