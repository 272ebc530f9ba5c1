/*
 * Hosts the address book overview screen. getStartIntent puts the profile bundle into an intent
 * under "extra_bundle", and getFragment creates an AddressBookOverviewFragment with the bundle it
 * is given as its arguments.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class AddressBookOverviewActivity extends SimpleSupportFragmentSaldoActivity {

	public static Intent getStartIntent(Context context, Bundle profileDetails) {
		Intent i = new Intent(context, AddressBookOverviewActivity.class);
		i.putExtra("extra_bundle", profileDetails);
		return i;
	}

	@Override
	protected Fragment getFragment(Bundle b) {
		return AddressBookOverviewFragment.newInstance(b);
	}
}
