/*
 * Holds an inflated account switcher item whose root view is itself the contract view type. It
 * exposes that root typed through getRoot and as a plain View through getView.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrinor.nl.emerald.widgets.contractview.EmeraldContractView;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class AccountSwitcherItemBinding implements ViewProvider {
  private final EmeraldContractView rootView;

  private AccountSwitcherItemBinding(EmeraldContractView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getView() {
    return getRoot();
  }

  public EmeraldContractView getRoot() {
    return rootView;
  }

  public static AccountSwitcherItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the root's layout params resolve against it; attaching happens
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_switcher_default_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountSwitcherItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up; a root of any other type fails this cast with ClassCastException.
    return new AccountSwitcherItemBinding((EmeraldContractView) rootView);
  }
}
