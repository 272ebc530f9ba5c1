/*
 * Shows the outcome of signing: newIntent builds fragment arguments from the confirmation and,
 * when the confirmation carries a timeout intent, stores that intent as an extra; a later sign
 * request starts it, or does nothing when none was stored.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.config.AppConfig;
import com.calrinor.nl.mobile.payments.core.signing.handler.SigningHandler;
import com.calrinor.nl.mobile.payments.core.ui.activity.BaseSigningActivity;
import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.SigningConfirmation;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.SigningConfirmationFragmentFactory;

/**
 * Shows the result of the signing action
 *
 */
public class SigningConfirmationActivity extends BaseSigningActivity
{
	public static Intent newIntent(final Context context, final SigningConfirmation signingConfirmation)
	{
		final Intent intent = new Intent(context, SigningConfirmationActivity.class);
		final Bundle data = SigningConfirmationFragmentFactory.createArguments(signingConfirmation);
		intent.putExtra("extra_bundle", data);
		// The check covers both a null confirmation and one without a timeout intent; in either
		// case the extra is simply absent.
		if (signingConfirmation != null && signingConfirmation.getTimeoutIntent() != null)
		{
			intent.putExtra("EXTRA_TIMEOUT_INTENT", signingConfirmation.getTimeoutIntent());
		}
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle data)
	{
		return SigningConfirmationFragmentFactory.newInstance(data);
	}

	@Override
	public void onSignRequested()
	{
		final Intent timeoutIntent = getIntent().getParcelableExtra("EXTRA_TIMEOUT_INTENT");
		// getParcelableExtra returns null when the extra was never added, so this check turns the
		// no-timeout case into a no-op.
		if (timeoutIntent != null)
		{
			startActivity(timeoutIntent);
		}
	}

	@Override
	protected SigningHandler createSigningHandler()
	{
		return AppConfig.getSigningHandler();
	}
}
