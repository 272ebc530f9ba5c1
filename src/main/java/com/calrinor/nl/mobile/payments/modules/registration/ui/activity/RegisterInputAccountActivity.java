/*
 * Hosts the account input step of registration. createIntent stores the caller's bundle unchanged
 * under extra_bundle, and createFragment hands the bundle supplied by SingleFragmentActivity to
 * RegisterInputAccountFragmentFactory.
 */
package com.calrinor.nl.mobile.payments.modules.registration.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.registration.ui.fragment.RegisterInputAccountFragmentFactory;

public class RegisterInputAccountActivity extends SingleFragmentActivity {

	public static Intent createIntent(Context context, Bundle bundle) {
		Intent intent = new Intent(context, RegisterInputAccountActivity.class);

		// No createArguments step runs, so this bundle holds only what the caller put in.
		intent.putExtra("extra_bundle", bundle);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle args) {
		return RegisterInputAccountFragmentFactory.newInstance(args);
	}
}
