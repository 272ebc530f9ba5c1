package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.localization.model.Language;
import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SetUbiInfoFragmentFactory;

/**
 * Activity that shows the info about the UBI setting
 *
 */
public class SettingsSetUbiInfoActivity extends SingleFragmentActivity
{
	/**
	 * Returns the intent that is used to start the activity.
	 * 
	 * @return Intent
	 */
	public static Intent newIntent(
			final Context context, final Bundle data, final Language language)
	{
		final Intent intent = new Intent(context, SettingsSetUbiInfoActivity.class);
		// The factory builds the arguments from the caller's bundle and the language; its result,
		// not data itself, goes into the intent.
		final Bundle args = SetUbiInfoFragmentFactory.createArguments(data, language);
		intent.putExtra("extra_bundle", args);
		return intent;
	}

	@Override
	protected Fragment createFragment(
			final Bundle savedInstanceState)
	{
		// The fragment is built from the bundle this method receives.
		return SetUbiInfoFragmentFactory.newInstance(savedInstanceState);
	}
}
