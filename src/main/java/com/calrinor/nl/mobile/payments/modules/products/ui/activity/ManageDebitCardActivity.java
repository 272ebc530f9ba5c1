/*
 * Builds a single-fragment screen for a debit card. createIntent has DebitCardFragmentFactory pack
 * the AccountInfo and its key into a bundle under extra_bundle, and createFragment passes the
 * bundle it is given to the same factory.
 */
package com.calrinor.nl.mobile.payments.modules.products.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.data.model.AccountInfo;
import com.calrinor.nl.mobile.payments.modules.products.ui.fragment.DebitCardFragmentFactory;

public class ManageDebitCardActivity extends SingleFragmentActivity {

	public static Intent createIntent(Context context, AccountInfo debitCard, String debitCardKey) {
		Intent intent = new Intent(context, ManageDebitCardActivity.class);
		// The card and its key travel together in one bundle, and the first createArguments
		// argument is null.
		intent.putExtra("extra_bundle", DebitCardFragmentFactory.createArguments(null, debitCard, debitCardKey));

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return DebitCardFragmentFactory.newInstance(bundle);
	}
}
