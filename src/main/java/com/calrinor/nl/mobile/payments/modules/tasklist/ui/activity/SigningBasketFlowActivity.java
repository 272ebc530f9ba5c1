package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.core.authorization.basket.SigningBasket;
import com.calrinor.nl.mobile.payments.core.authorization.basket.checker.SigningBasketChecker;
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.service.SaldoServices;
import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.SigningBasketFlowData;
import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.SigningBasketItem;

/**
 * Provides an activity to start the signing basket challenge flow.
 */
public class SigningBasketFlowActivity extends BaseActivity
{
	/**
	 * Returns an intent that brings the flow back with {@link Activity#RESULT_OK} as result.
	 *
	 * @return Intent
	 */
	public static Intent newSuccessIntent(final Context context)
	{
		final Intent intent = new Intent(context, SigningBasketFlowActivity.class);
		// The result travels under "extra_result"; CLEAR_TOP with SINGLE_TOP brings back the
		// running flow instance and closes every screen opened above it.
		intent.putExtra("extra_result", Activity.RESULT_OK);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * Returns an intent to start the flow
	 *
	 * @return Intent
	 */
	public static Intent newNextIntent(final Context context, final SigningBasketChecker checker,
			final SigningBasketItem taskListItem, final SigningBasketFlowData signingBasketFlowData)
	{
		final Intent intent = new Intent(context, SigningBasketFlowActivity.class);
		// The next screen is chosen now, from the basket state at the moment the intent is built.
		final Intent nextIntent = buildNextIntent(context, checker, taskListItem, signingBasketFlowData);
		// CLEAR_TOP without SINGLE_TOP recreates an existing flow instance so it starts again from
		// the new "next_activity_intent".
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("next_activity_intent", nextIntent);
		return intent;
	}

	/**
	 * Returns an intent that brings the flow back with {@link Activity#RESULT_CANCELED} as result.
	 *
	 * @return Intent
	 */
	public static Intent newCancelIntent(final Context context)
	{
		final Intent intent = new Intent(context, SigningBasketFlowActivity.class);
		// Same return path as the success intent, but carrying RESULT_CANCELED.
		intent.putExtra("extra_result", Activity.RESULT_CANCELED);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * Determine the next Intent based upon several criteria
	 *
	 * @param context
	 * @param checker
	 * @param taskListItem
	 * @param signingBasketFlowData
	 * @return Intent
	 */
	private static Intent buildNextIntent(final Context context, final SigningBasketChecker checker,
			final SigningBasketItem taskListItem, final SigningBasketFlowData signingBasketFlowData)
	{
		// get the default signing basket
		final SigningBasket signingBasket = SaldoServices.getSigningBasketService().getSigningBasket();
		final Intent nextIntent;
		// The whole default basket is inspected, not only this item, to see whether any
		// transaction needs a soft token.
		final boolean signingBasketContainsTransactionsRequiringSoftToken =
				SaldoServices.getSigningBasketInspector().requiresSoftToken(signingBasket);
		// Checks run in order: soft token first, then an edentifier type already set on the item,
		// otherwise the user picks one.
		if (checker.isSoftTokenApplicable(signingBasketContainsTransactionsRequiringSoftToken))
		{
			nextIntent = SigningBasketSoftTokenActivity.newIntent(context, taskListItem, checker.getPreferredIdentifiers(),
					signingBasketFlowData);
		}
		else if (taskListItem.getEdentifierType() != null)
		{
			// The item already names an edentifier type, so the selection step is skipped.
			nextIntent = SigningBasketEdentifierChallengeActivity.newIntent(context, taskListItem, signingBasketFlowData,
					taskListItem.getEdentifierType());
		}
		else
		{
			// No type on the item, so the user first chooses an edentifier.
			nextIntent = SigningBasketSelectEdentifierActivity.newIntent(context, taskListItem, signingBasketFlowData);
		}
		return nextIntent;
	}
}
