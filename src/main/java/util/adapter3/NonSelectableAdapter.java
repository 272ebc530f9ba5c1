/*
 * An account list adapter whose rows are all disabled, so no row can be clicked or selected.
 */
package util.adapter3;

import com.calrinor.nl.mobile.payments.modules.payment.adapter.AccountListAdapter;

public class NonSelectableAdapter extends AccountListAdapter {

  @Override
  public boolean isEnabled(final int position) {
    return false;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }
}
