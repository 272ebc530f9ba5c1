/*
 * Wraps the external accounts list item layout, whose root is an EmeraldContractView. bind casts
 * the root once and stores that one object twice: as the private rootView returned by getRootView
 * and getView, and as the public contractView field. inflate creates the layout and passes its
 * root to bind.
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

public final class AccountsOverviewExternalAccountsListItemBinding implements ViewProvider {
  @NonNull
  private final EmeraldContractView rootView;

  @NonNull
  public final EmeraldContractView contractView;

  private AccountsOverviewExternalAccountsListItemBinding(@NonNull EmeraldContractView rootView,
      @NonNull EmeraldContractView contractView) {
    this.rootView = rootView;
    this.contractView = contractView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  @NonNull
  public EmeraldContractView getRootView() {
    return rootView;
  }

  @NonNull
  public static AccountsOverviewExternalAccountsListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.accounts_overview_external_accounts_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsOverviewExternalAccountsListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup, so the only failures are a null root above or a ClassCastException
    // here.
    EmeraldContractView contractView = (EmeraldContractView) rootView;

    return new AccountsOverviewExternalAccountsListItemBinding((EmeraldContractView) rootView, contractView);
  }
}
