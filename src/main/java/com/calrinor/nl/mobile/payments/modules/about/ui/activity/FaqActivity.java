package com.calrinor.nl.mobile.payments.modules.about.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.about.ui.fragment.FaqFragmentFactory;

/**
 * Activity for FAQ.
 *
 */
public class FaqActivity extends SingleFragmentActivity
{
	/**
	 * Creates an intent to initialize the activity.
	 *
	 * @param context
	 *            application context
	 * @param wrapper
	 *            wrapper
	 * @return built intent
	 */
	public static Intent createIntent(final Context context, final Bundle wrapper)
	{
		Intent intent = new Intent(context, FaqActivity.class);
		// The caller's wrapper is stored as given under "extra_bundle". This is the same key every
		// activity here uses for its fragment arguments.
		intent.putExtra("extra_bundle", wrapper);
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle bundle)
	{
		// Uses the same factory's Bundle overload.
		return FaqFragmentFactory.newInstance(bundle);
	}
}
