/*
 * Hosts the summary step of device binding. createIntent has DeviceBindingSummaryFragmentFactory
 * combine the caller's bundle with fromSettings into one bundle under extra_bundle, and
 * createFragment builds the fragment from the bundle the base class supplies.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.DeviceBindingSummaryFragmentFactory;

public class DeviceBindingSummaryActivity extends SingleFragmentActivity {
	public static Intent createIntent(Context context, Bundle bundle, boolean fromSettings) {
		Intent intent = new Intent(context, DeviceBindingSummaryActivity.class);

		Bundle args = DeviceBindingSummaryFragmentFactory.createArguments(bundle, fromSettings);
		// fromSettings lives only in the arguments bundle, unlike DeviceBindingActivity, which
		// also stores it as a separate extra.
		intent.putExtra("extra_bundle", args);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return DeviceBindingSummaryFragmentFactory.newInstance(bundle);
	}
}
