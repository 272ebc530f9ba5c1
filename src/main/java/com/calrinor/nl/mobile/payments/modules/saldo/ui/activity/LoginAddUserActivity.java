/*
 * Hosts the fragment for adding a user at login. createIntent stores the caller's bundle unchanged
 * under extra_bundle, and createFragment hands the bundle that SingleFragmentActivity supplies to
 * LoginAddUserFragmentFactory.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.LoginAddUserFragmentFactory;

public class LoginAddUserActivity extends SingleFragmentActivity {

	public static Intent createIntent(Context context, Bundle bundle) {
		Intent intent = new Intent(context, LoginAddUserActivity.class);
		// No createArguments step runs, so the fragment gets only what the caller put in.
		intent.putExtra("extra_bundle", bundle);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return LoginAddUserFragmentFactory.newInstance(bundle);
	}
}
