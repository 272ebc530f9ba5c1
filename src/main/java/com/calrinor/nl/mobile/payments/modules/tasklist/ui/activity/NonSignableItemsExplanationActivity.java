/*
 * Explains basket items that cannot be signed: newIntent passes the caller's bundle and two item
 * counts to the factory's createArguments and stores the result, and the screen uses the fast fade
 * animations instead of the default transition.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.NonSignableItemsFragmentFactory;

public class NonSignableItemsExplanationActivity extends SingleFragmentActivity
{
	public static Intent newIntent(
			final Context context,
			final Bundle data,
			final int totalNonSignableBasketItems,
			final int totalInitiatedNonSignableBasketItems)
	{
		final Intent intent = new Intent(context, NonSignableItemsExplanationActivity.class);

		// The counts go in this order: all non-signable items first, then the initiated ones.
		final Bundle args = NonSignableItemsFragmentFactory.createArguments(data, totalNonSignableBasketItems,
				totalInitiatedNonSignableBasketItems);
		intent.putExtra("extra_bundle", args);

		return intent;
	}

	@Override
	protected Fragment createFragment(
			final Bundle data)
	{
		return NonSignableItemsFragmentFactory.newInstance(data);
	}

	@Override
	public void finish()
	{
		super.finish();
		// The screen returned to gets no enter animation (0) while this one fades out.
		overridePendingTransition(0, R.anim.fade_out_fast);
	}

	@Override
	protected void onCreate(
			final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// On opening, this screen fades in and the previous one fades out.
		overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
	}
}
