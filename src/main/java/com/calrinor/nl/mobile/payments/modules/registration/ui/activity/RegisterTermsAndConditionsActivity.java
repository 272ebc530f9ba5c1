/*
 * Hosts the terms and conditions step of registration. createIntent stores the caller's bundle
 * unchanged under extra_bundle, and createFragment hands the bundle from the base class to
 * TermsFragmentFactory.
 */
package com.calrinor.nl.mobile.payments.modules.registration.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.registration.ui.fragment.TermsFragmentFactory;

public class RegisterTermsAndConditionsActivity extends SingleFragmentActivity {

	public static Intent createIntent(Context context, Bundle bundle) {
		Intent intent = new Intent(context, RegisterTermsAndConditionsActivity.class);

		// No factory reshapes the bundle here; the fragment gets exactly what the caller put in.
		intent.putExtra("extra_bundle", bundle);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle args) {
		return TermsFragmentFactory.newInstance(args);
	}
}
