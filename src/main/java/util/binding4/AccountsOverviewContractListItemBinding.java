/*
 * Wraps the contract list item layout, whose root is itself an EmeraldContractView. Callers reach
 * that view through getContractView or the ViewProvider getView. inflate builds the layout and
 * hands its root to bind, which only casts it and looks up no child views.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.contractview.EmeraldContractView;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class AccountsOverviewContractListItemBinding implements ViewProvider {
  @NonNull
  private final EmeraldContractView rootView;

  private AccountsOverviewContractListItemBinding(@NonNull EmeraldContractView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getView() {
    return getContractView();
  }

  @NonNull
  public EmeraldContractView getContractView() {
    return rootView;
  }

  @NonNull
  public static AccountsOverviewContractListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without adding the
    // view. The root is added afterwards only when attachToParent is true, and in that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.accounts_overview_contract_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsOverviewContractListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with a ClassCastException, not a missing-view error.
    return new AccountsOverviewContractListItemBinding((EmeraldContractView) rootView);
  }
}
