/*
 * Hosts the first feedback question in a SingleFragmentActivity. createIntent combines the flow
 * bundle and the FeedbackData through FeedbackQuestion1FragmentFactory into the extra_bundle
 * extra, createFragment builds the fragment from the bundle it receives, and finish closes the
 * screen without an animation.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.data.model.FeedbackData;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.FeedbackQuestion1FragmentFactory;

/** Activity for the first feedback question. */
public class FeedbackProcessQuestion1Activity extends SingleFragmentActivity {

	public static Intent createIntent(Context context, Bundle bundle, FeedbackData feedbackData) {
		Intent intent = new Intent(context, FeedbackProcessQuestion1Activity.class);

		// The answers collected so far in FeedbackData travel inside the arguments bundle, not as
		// a separate intent extra.
		Bundle args = FeedbackQuestion1FragmentFactory.createArguments(bundle, feedbackData);
		intent.putExtra("extra_bundle", args);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return FeedbackQuestion1FragmentFactory.newInstance(bundle);
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition must run right after finish so the zero animations apply to
		// this closing transition and the screen disappears at once.
		overridePendingTransition(0, 0);
	}
}
