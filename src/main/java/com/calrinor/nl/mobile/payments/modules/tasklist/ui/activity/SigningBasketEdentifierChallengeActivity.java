/*
 * Shows the e-dentifier challenge for a signing basket item. SigningBasketFlowActivity chooses
 * this screen when the soft token does not apply and the item already names an e-dentifier type.
 * newIntent bundles the item, flow data and type as fragment arguments and copies the item's error
 * handler into its own extra; onSignRequested reads that handler back and passes it this activity,
 * while the signing handler comes from app configuration.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.authorization.edentifier.model.EdentifierType;
import com.calrinor.nl.mobile.payments.core.config.AppConfig;
import com.calrinor.nl.mobile.payments.core.signing.handler.SigningHandler;
import com.calrinor.nl.mobile.payments.core.ui.activity.BaseSigningActivity;
import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.SigningBasketFlowData;
import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.SigningBasketItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.SigningErrorHandler;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.SigningBasketEdentifierFragmentFactory;

/**
 * Activity which shows the edentifier challenge
 *
 */
public class SigningBasketEdentifierChallengeActivity extends BaseSigningActivity
{
	public static Intent newIntent(final Context context, final SigningBasketItem taskListItem,
			final SigningBasketFlowData signingBasketFlowData, final EdentifierType edentifierType)
	{
		final Intent intent = new Intent(context, SigningBasketEdentifierChallengeActivity.class);
		Bundle data = SigningBasketEdentifierFragmentFactory.createArguments(taskListItem, signingBasketFlowData,
				edentifierType);
		intent.putExtra("extra_bundle", data);
		// The handler is also stored outside the argument bundle so onSignRequested can reach it
		// from the launch intent; taskListItem must not be null here.
		intent.putExtra("error_handler", taskListItem.getErrorHandler());
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle data)
	{
		return SigningBasketEdentifierFragmentFactory.newInstance(data);
	}

	@Override
	public void onSignRequested()
	{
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
