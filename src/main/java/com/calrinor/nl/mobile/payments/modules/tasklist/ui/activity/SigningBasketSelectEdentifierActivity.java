/*
 * Lets the user pick an e-dentifier for a signing basket item; SigningBasketFlowActivity falls
 * back to this screen when the soft token is not applicable and the item has no e-dentifier type.
 * The intent carries fragment arguments built from the item and flow data, plus the item's error
 * handler, which onSignRequested reads back and invokes with this activity.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.config.AppConfig;
import com.calrinor.nl.mobile.payments.core.signing.handler.SigningHandler;
import com.calrinor.nl.mobile.payments.core.ui.activity.BaseSigningActivity;
import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.SigningBasketFlowData;
import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.SigningBasketItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.SigningErrorHandler;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.SigningBasketSelectEdentifierFragmentFactory;

/**
 * Activity which shows the edentifiers list
 *
 */
public class SigningBasketSelectEdentifierActivity extends BaseSigningActivity
{
	public static Intent newIntent(final Context context, final SigningBasketItem taskListItem,
			final SigningBasketFlowData signingBasketFlowData)
	{
		final Intent intent = new Intent(context, SigningBasketSelectEdentifierActivity.class);
		Bundle data = SigningBasketSelectEdentifierFragmentFactory.createArguments(taskListItem, signingBasketFlowData);
		intent.putExtra("extra_bundle", data);
		// Dereferences taskListItem, so a null item fails here before the intent is returned.
		intent.putExtra("error_handler", taskListItem.getErrorHandler());
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle data)
	{
		return SigningBasketSelectEdentifierFragmentFactory.newInstance(data);
	}

	@Override
	public void onSignRequested()
	{
		// The extra written by newIntent is required, so this activity should only be started
		// through that method.
		final SigningErrorHandler errorHandler = getIntent().getParcelableExtra("error_handler");
		errorHandler.handle(this);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	protected SigningHandler createSigningHandler()
	{
		return AppConfig.getSigningHandler();
	}
}
