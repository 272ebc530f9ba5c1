/*
 * Wraps the accounts overview header layout, whose root is a ContractHeaderWithAmountView. bind
 * casts the root and keeps it both as rootView, returned by getRootView and getView, and as the
 * public headerView field, so the two are the same object. inflate produces the root and delegates
 * to bind.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.component.ContractHeaderWithAmountView;

import util.binding2.ViewProvider;

public final class AccountsOverviewHeaderBinding implements ViewProvider {
  @NonNull
  private final ContractHeaderWithAmountView rootView;

  @NonNull
  public final ContractHeaderWithAmountView headerView;

  private AccountsOverviewHeaderBinding(@NonNull ContractHeaderWithAmountView rootView,
      @NonNull ContractHeaderWithAmountView headerView) {
    this.rootView = rootView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  @NonNull
  public ContractHeaderWithAmountView getRootView() {
    return rootView;
  }

  @NonNull
  public static AccountsOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for layout params but not attached. attachToParent
    // true then adds it, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.accounts_overview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsOverviewHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException here. No child lookup is done.
    ContractHeaderWithAmountView headerView = (ContractHeaderWithAmountView) rootView;

    return new AccountsOverviewHeaderBinding((ContractHeaderWithAmountView) rootView, headerView);
  }
}
