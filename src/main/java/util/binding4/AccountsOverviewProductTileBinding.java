/*
 * Wraps the product tile layout, whose root is an EmeraldProductTile. bind casts the root and
 * stores the same object as the private rootView, returned by getRootView and getView, and as the
 * public productTile field. inflate creates the layout and funnels its root into bind.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.tile.EmeraldProductTile;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class AccountsOverviewProductTileBinding implements ViewProvider {
  @NonNull
  private final EmeraldProductTile rootView;

  @NonNull
  public final EmeraldProductTile productTile;

  private AccountsOverviewProductTileBinding(@NonNull EmeraldProductTile rootView,
      @NonNull EmeraldProductTile productTile) {
    this.rootView = rootView;
    this.productTile = productTile;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  @NonNull
  public EmeraldProductTile getRootView() {
    return rootView;
  }

  @NonNull
  public static AccountsOverviewProductTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.accounts_overview_product_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsOverviewProductTileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an EmeraldProductTile throws ClassCastException here. No child views are
    // looked up.
    EmeraldProductTile productTile = (EmeraldProductTile) rootView;

    return new AccountsOverviewProductTileBinding((EmeraldProductTile) rootView, productTile);
  }
}
