package com.calrinor.nl.mobile.payments.modules.about.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.about.ui.fragment.TourFragmentFactory;

/**
 * Activity for the tour process
 *
 */
public class TourActivity extends SingleFragmentActivity
{
	/**
	 * Method to create the intent to start up this activity
	 *
	 * @param context
	 *            the parent context
	 * @param wrapper
	 *            the data wrapper
	 * @return the built intent
	 */
	public static Intent createIntent(final Context context, final Bundle wrapper)
	{
		Intent intent = new Intent(context, TourActivity.class);
		intent.putExtra("extra_bundle", wrapper);
		// The wrapper is stored unchanged. Nothing is added for the tour, so the caller's bundle
		// must already carry whatever the tour fragment needs.
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle bundle)
	{
		// Uses the single-Bundle factory overload.
		return TourFragmentFactory.newInstance(bundle);
	}
}
