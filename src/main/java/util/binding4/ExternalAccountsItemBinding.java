/*
 * Wraps the external-accounts list item layout, whose root view is itself the contract view, so
 * both root and contractView refer to one object. inflate creates the view unattached, optionally
 * adds it to the parent, then hands it to bind.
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

public final class ExternalAccountsItemBinding implements ViewProvider {
  @NonNull
  private final EmeraldContractView root;

  @NonNull
  public final EmeraldContractView contractView;

  private ExternalAccountsItemBinding(@NonNull EmeraldContractView root,
      @NonNull EmeraldContractView contractView) {
    this.root = root;
    this.contractView = contractView;
  }

  @NonNull
  public EmeraldContractView getRoot() {
    return root;
  }

  @Override
  public @NonNull View getView() {
    return getRoot();
  }

  @NonNull
  public static ExternalAccountsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the item view itself rather than
    // parent. Attaching is then done by addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.settings_accounts_external_accounts_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ExternalAccountsItemBinding.bind(root);
  }

  @NonNull
  public static ExternalAccountsItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed here; the cast throws ClassCastException if the root is some other
    // view type.
    EmeraldContractView contractView = (EmeraldContractView) rootView;

    return new ExternalAccountsItemBinding((EmeraldContractView) rootView, contractView);
  }
}
