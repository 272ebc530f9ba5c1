/*
 * Hosts the address book search screen. getStartIntent builds the fragment arguments from the
 * contact list and the select-mode flag and stores them under "extra_bundle". getFragment creates
 * an AddressBookSearchFragment with the bundle it receives.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import java.util.ArrayList;

public class AddressBookSearchActivity extends SimpleSupportFragmentSaldoActivity {

	public static Intent getStartIntent(Context context, ArrayList<AddressBookContact> contacts, boolean selectMode){
		Intent intent = new Intent(context, AddressBookSearchActivity.class);
		// The keys come from AddressBookSearchFragment.createArguments, so the writer and the
		// reader of the bundle stay in one class.
		Bundle bundle = AddressBookSearchFragment.createArguments(contacts, selectMode);
		intent.putExtra("extra_bundle", bundle);

		return intent;
	}

	@Override
	protected Fragment getFragment(Bundle b) {
		return AddressBookSearchFragment.newInstance(b);
	}
}
