/*
 * Gives typed access to an inflated layout whose root is an EmeraldContractView, with no child
 * views to look up. inflate builds the tree and hands its root to bind, which null-checks it and
 * casts it; getView returns that same root through ViewProvider.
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

public final class AccountSwitcherHighlightedItemBinding implements ViewProvider {
  @NonNull
  private final EmeraldContractView rootView;

  @NonNull
  @Override
  public View getView() {
    return getRoot();
  }

  private AccountSwitcherHighlightedItemBinding(@NonNull EmeraldContractView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public EmeraldContractView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSwitcherHighlightedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added by hand, so root is the layout's own
    // top view rather than parent; a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.account_switcher_highlighted_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSwitcherHighlightedItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AccountSwitcherHighlightedItemBinding((EmeraldContractView) rootView);
  }
}
