/*
 * Explains signing before it starts: newIntent stores fragment arguments built from the preferred
 * language, plus the error handler as a separate parcelable extra, and a sign request reads that
 * handler back from the launch intent and hands it this activity. The signing handler comes from
 * app configuration.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.config.AppConfig;
import com.calrinor.nl.mobile.payments.core.localization.model.Language;
import com.calrinor.nl.mobile.payments.core.signing.handler.SigningHandler;
import com.calrinor.nl.mobile.payments.core.ui.activity.BaseSigningActivity;
import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.SigningErrorHandler;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.SignExplanationFragmentFactory;

/**
 * Shows the explanation about signing
 *
 */
public class SignExplanationActivity extends BaseSigningActivity
{
	public static Intent newIntent(final Context context, final SigningErrorHandler errorHandler,
			final Language preferredLanguage)
	{
		final Intent intent = new Intent(context, SignExplanationActivity.class);
		// There is no caller bundle here, so the factory gets null as its base.
		final Bundle data = SignExplanationFragmentFactory.createArguments(null, preferredLanguage);
		intent.putExtra("extra_bundle", data);
		intent.putExtra("error_handler", errorHandler);
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle data)
	{
		return SignExplanationFragmentFactory.newInstance(data);
	}

	@Override
	public void onSignRequested()
	{
		// Reads the handler stored by newIntent, so this activity should be started only through
		// that method.
		final SigningErrorHandler errorHandler = getIntent().getParcelableExtra("error_handler");
		errorHandler.handle(this);
	}

	@Override
	protected SigningHandler createSigningHandler()
	{
		return AppConfig.getSigningHandler();
	}
}
