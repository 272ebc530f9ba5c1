/*
 * Opens the permanent limit edit screen for a virtual card: newIntent packs the limit and an
 * intent for the following screen into one argument bundle via the fragment factory, and
 * createFragment hands the bundle it receives to the same factory.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.domain.model.VirtualCardLimit;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.VirtualCardLimitFragmentFactory;

/**
 * Virtual card permanent limit edit activity.
 *
 */
public class VirtualCardPermanentLimitEditActivity extends SingleFragmentActivity
{
	/**
	 * Returns the intent that is used to start the activity.
	 */
	public static Intent newIntent(
			final Context context,
			final VirtualCardLimit limit,
			final Intent nextActivityIntent)
	{
		final Intent intent = new Intent(context, VirtualCardPermanentLimitEditActivity.class);
		// The next-activity intent travels inside the argument bundle, not as a top-level extra on
		// this intent.
		intent.putExtra("extra_bundle", VirtualCardLimitFragmentFactory.createArguments(limit, nextActivityIntent));
		return intent;
	}

	@Override
	protected Fragment createFragment(
			final Bundle savedInstanceState)
	{
		return VirtualCardLimitFragmentFactory.newInstance(savedInstanceState);
	}
}
