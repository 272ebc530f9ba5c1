/*
 * Shows the soft token challenge for a signing basket. SigningBasketFlowActivity picks this screen
 * first, whenever its checker reports the soft token as applicable for the current basket, and
 * passes the checker's preferred identifiers along. newIntent puts the item, those identifiers and
 * the flow data into the fragment arguments and keeps the item's error handler as a separate
 * extra, which onSignRequested reads back and calls with this activity.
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
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.SigningBasketSoftTokenFragmentFactory;

import java.util.EnumSet;

/**
 * Activity which shows the soft token challenge
 *
 */
public class SigningBasketSoftTokenActivity extends BaseSigningActivity
{
	public static Intent newIntent(final Context context, final SigningBasketItem taskListItem,
			final EnumSet<EdentifierType> preferredIdentifiers, final SigningBasketFlowData signingBasketFlowData)
	{
		final Intent intent = new Intent(context, SigningBasketSoftTokenActivity.class);
		Bundle data = SigningBasketSoftTokenFragmentFactory.createArguments(taskListItem, preferredIdentifiers,
				signingBasketFlowData);
		intent.putExtra("extra_bundle", data);
		// As in the other basket screens, the handler comes from the item, so taskListItem must be
		// non-null.
		intent.putExtra("error_handler", taskListItem.getErrorHandler());
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle data)
	{
		return SigningBasketSoftTokenFragmentFactory.newInstance(data);
	}

	@Override
	public void onSignRequested()
	{
		final SigningErrorHandler errorHandler = getIntent().getParcelableExtra("error_handler");
		// Sign requests go to the stored error handler; this method does not use the signing
		// handler.
		errorHandler.handle(this);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	protected SigningHandler createSigningHandler()
	{
		return AppConfig.getSigningHandler();
	}
}
