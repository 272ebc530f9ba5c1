/*
 * Hosts the language disclaimer fragment: newIntent stores the caller's bundle unchanged under
 * "extra_bundle", and createFragment forwards the bundle it receives straight to the fragment
 * factory.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.LanguageDisclaimerFragmentFactory;

/**
 * Activity that shows the language disclaimer
 * 
 */
public class SettingsLanguageDisclaimerActivity extends SingleFragmentActivity
{
	/**
	 * Returns the intent that is used to start the activity.
	 */
	public static Intent newIntent(
			final Context context, final Bundle data)
	{
		final Intent intent = new Intent(context, SettingsLanguageDisclaimerActivity.class);
		intent.putExtra("extra_bundle", data);
		return intent;
	}

	@Override
	protected Fragment createFragment(
			final Bundle savedInstanceState)
	{
		// Unlike the language settings screen, the incoming bundle is passed through rather than
		// replaced by null.
		return LanguageDisclaimerFragmentFactory.newInstance(savedInstanceState);
	}
}
