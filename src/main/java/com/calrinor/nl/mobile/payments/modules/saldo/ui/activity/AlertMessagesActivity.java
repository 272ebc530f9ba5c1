/*
 * Hosts the alert messages fragment. createIntent stores the caller's args under extra_bundle, and
 * createFragment builds the fragment from the bundle supplied by SingleFragmentActivity through
 * AlertMessagesFragmentFactory.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.AlertMessagesFragmentFactory;

public class AlertMessagesActivity extends SingleFragmentActivity {

	public static Intent createIntent(Context context, Bundle args) {
		Intent intent = new Intent(context, AlertMessagesActivity.class);
		// The args are stored unchanged; no createArguments step runs.
		intent.putExtra("extra_bundle", args);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle args) {
		return AlertMessagesFragmentFactory.newInstance(args);
	}
}
