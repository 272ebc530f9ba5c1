/*
 * Hosts the device binding fragment. createIntent has DeviceBindingFragmentFactory build the
 * arguments from the caller's bundle and the fromSettings flag, and also stores the flag as its
 * own extra; onCreate reads that extra to turn off the opening animation when the screen comes
 * from settings.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.DeviceBindingFragmentFactory;

public class DeviceBindingActivity extends SingleFragmentActivity {
	public static Intent createIntent(Context context, Bundle bundle, boolean fromSettings) {
		Intent intent = new Intent(context, DeviceBindingActivity.class);

		Bundle args = DeviceBindingFragmentFactory.createArguments(bundle, fromSettings);
		intent.putExtra("extra_bundle", args);
		// fromSettings is written twice: into the fragment arguments through createArguments and
		// as a top-level extra, which onCreate reads without unpacking the bundle.
		intent.putExtra("extra_from_settings", fromSettings);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return DeviceBindingFragmentFactory.newInstance(bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// An intent built without createIntent has no such extra, so this reads false and the
		// default animation stays.
		boolean fromSettings = intent.getBooleanExtra("extra_from_settings", false);
		if (fromSettings) {
			// Passing 0 for both animations removes the transition into this screen; with
			// fromSettings true, for example, the screen appears with no animation.
			overridePendingTransition(0, 0);
		}
	}
}
