package com.calrinor.nl.mobile.payments.modules.addressbook.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.addressbook.domain.model.AddressBookEntry;
import com.calrinor.nl.mobile.payments.modules.addressbook.ui.fragment.AddressBookSearchFragmentFactory;

import java.util.ArrayList;

/**
 * Activity for searching an addressbook.
 *
 */
public class AddressBookSearchActivity extends SingleFragmentActivity
{

	/**
	 * Creates an intent to initialize the activity.
	 *
	 * @param context
	 *            application context
	 * @param fullIndexedAddressBook
	 *            the address book
	 * @param generateRootEntry
	 *            should a dummy root entry be generated
	 * @return built intent
	 */
	public static Intent createIntent(final Context context, final ArrayList<AddressBookEntry> fullIndexedAddressBook,
		final boolean generateRootEntry)
	{
		Intent intent = new Intent(context, AddressBookSearchActivity.class);
		// The factory packs the whole address book list and the root-entry flag into the extra. No
		// caller wrapper bundle is passed to this screen.
		intent.putExtra("extra_bundle", AddressBookSearchFragmentFactory.newInstance(fullIndexedAddressBook,
			generateRootEntry));
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle args)
	{
		// Rebuilds the fragment from the stored bundle through the factory's single-Bundle
		// overload.
		return AddressBookSearchFragmentFactory.newInstance(args);
	}
}
