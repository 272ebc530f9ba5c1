/*
 * Hosts the registration step with the UbiConfig. createIntent combines the flow bundle and the
 * config through SetUbiFragmentFactory.createArguments and stores the result under extra_bundle,
 * and createFragment passes the bundle it receives to the same factory.
 */
package com.calrinor.nl.mobile.payments.modules.registration.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.registration.data.model.UbiConfig;
import com.calrinor.nl.mobile.payments.modules.registration.ui.fragment.SetUbiFragmentFactory;

public class RegisterSetUbiActivity extends SingleFragmentActivity {

	public static Intent createIntent(Context context, Bundle bundle, UbiConfig ubiConfig) {
		Intent intent = new Intent(context, RegisterSetUbiActivity.class);

		// Both the incoming bundle and the UbiConfig go into createArguments, and only the bundle
		// it returns is put in the intent.
		Bundle args = SetUbiFragmentFactory.createArguments(bundle, ubiConfig);
		intent.putExtra("extra_bundle", args);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return SetUbiFragmentFactory.newInstance(bundle);
	}
}
