package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseActivity;
import util.lifecycle.ActivityCallbacks;
import util.timer.TimerControl;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

/**
 * Activity to start the out of band flow in the settings module
 */
public class SettingsOutOfBandFlowActivity extends BaseActivity
{
	/**
	 * Returns the intent with a given result code
	 * 
	 * @param context
	 * @param result
	 */
	public static Intent newResultIntent(
			final Context context,
			final int result)
	{
		final Intent intent = new Intent(context, SettingsOutOfBandFlowActivity.class);
		// The result code travels under "OOB_RESULT".
		intent.putExtra("OOB_RESULT", result);
		// CLEAR_TOP with SINGLE_TOP brings back the running instance and closes the screens above
		// it, so it receives the result as a new intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * Returns the intent that will start the activity and pass on the next activity intent
	 * 
	 * @param context
	 * @param nextActivityIntent
	 */
	public static Intent newNextIntent(
			final Context context,
			final Intent nextActivityIntent)
	{
		final Intent intent = new Intent(context, SettingsOutOfBandFlowActivity.class);
		// CLEAR_TOP alone also closes the screens above, but an existing instance is recreated and
		// reads "next_activity_intent" from this intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("next_activity_intent", nextActivityIntent);
		return intent;
	}

	@Override
	protected TimerControl getInteractionTimeoutManager()
	{
		return KoinJavaComponent.get(TimerControl.class, QualifierKt.named("application_timeout_manager"));
	}

	@Override
	public void onTimerExpired()
	{
		KoinJavaComponent.get(ActivityCallbacks.class).onActivityPaused(this);
	}

	@Override
	protected String getFragmentTag()
	{
		return null;
	}
}
