/*
 * Hosts the celebration screen at the end of the feedback process. createIntent passes the
 * caller's bundle through FeedbackCelebrationFragmentFactory.createArguments and stores the result
 * under extra_bundle, and createFragment hands the received bundle to the same factory.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.FeedbackCelebrationFragmentFactory;

public class FeedbackProcessCelebrationActivity extends SingleFragmentActivity {

	public static Intent createIntent(Context context, Bundle bundle) {
		Intent intent = new Intent(context, FeedbackProcessCelebrationActivity.class);

		// Only the caller's bundle goes into createArguments; no feedback data is added at this
		// step.
		Bundle args = FeedbackCelebrationFragmentFactory.createArguments(bundle);
		intent.putExtra("extra_bundle", args);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return FeedbackCelebrationFragmentFactory.newInstance(bundle);
	}
}
