/*
 * Lets the user pick an address book entry and returns it to the calling activity. The list,
 * search and interactor come from the AddressBookFragment base class. Selecting an entry stops the
 * interactor, sets RESULT_OK with the entry under "selected_address_book" and finishes the
 * activity. A refresh resets the interactor and reopens the search.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.addressbook.search.AddressBookRefreshListener;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import util.addressbook.ui.AddressBookFragment;

/**
 * Fragment for selecting an address book entry.
 */
public class AddressBookSelectFragment extends AddressBookFragment implements AddressBookRefreshListener {

  public static Fragment newInstance(Bundle arguments) {
    AddressBookSelectFragment fragment = new AddressBookSelectFragment();
    fragment.setArguments(arguments);
    return fragment;
  }


  @Override
  protected void onAddressBookSelected(AddressBookContact addressBook) {
    finishWithSelection(addressBook);
  }

  /**
   * Results from the details screen are ignored on this selection screen.
   */
  @Override
  protected void onAddressBookDetailsResult(AddressBookDetailsFragment.AddressBookDetailsResult result) {

  }

  private void finishWithSelection(AddressBookContact addressBook) {
    // The interactor is stopped before the result is set and the activity finishes.
    interactor.stop();
    Intent data = new Intent();
    data.putExtra("selected_address_book", addressBook);
    getActivity().setResult(Activity.RESULT_OK, data);
    getActivity().finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.address_book_select_fragment;
  }

  @Override
  public void onRefresh() {
    // The interactor is reset before openSearch(true) runs, so the new search starts from a
    // cleared state.
    interactor.reset();
    openSearch(true);
  }

}
