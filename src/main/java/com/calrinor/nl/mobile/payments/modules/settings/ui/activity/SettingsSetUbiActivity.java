/*
 * Hosts the UBI setting fragment, forwarding the bundle from createFragment to the factory, and
 * suppresses window animations when the screen opens and when it finishes.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SetUbiFragmentFactory;

/**
 * Activity that shows the UBI setting
 *
 */
public class SettingsSetUbiActivity extends SingleFragmentActivity
{
	/**
	 * Returns the intent that is used to start the activity.
	 * 
	 * @return Intent
	 */
	public static Intent newIntent(
			final Context context,
			final Bundle data)
	{
		final Intent intent = new Intent(context, SettingsSetUbiActivity.class);
		intent.putExtra("extra_bundle", data);
		return intent;
	}

	@Override
	protected Fragment createFragment(
			final Bundle savedInstanceState)
	{
		return SetUbiFragmentFactory.newInstance(savedInstanceState);
	}

	@Override
	public void finish()
	{
		super.finish();
		// Called after super.finish() so the zero animations replace the closing transition; zero
		// means no animation.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(
			final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Same on opening: no enter animation for this screen and no exit animation for the one
		// beneath it.
		overridePendingTransition(0, 0);
	}
}
