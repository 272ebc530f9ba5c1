/*
 * Hosts the open domain fragment. createIntent places the caller's args under extra_bundle without
 * changing them, and createFragment builds the fragment through OpenDomainFragmentFactory from the
 * bundle the base class passes in.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.OpenDomainFragmentFactory;

public class OpenDomainActivity extends SingleFragmentActivity {
	/** Creates a new Intent. */
	public static Intent createIntent(Context context, Bundle args) {
		Intent intent = new Intent(context, OpenDomainActivity.class);
		// The args go in unchanged; no factory step builds them.
		intent.putExtra("extra_bundle", args);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return OpenDomainFragmentFactory.newInstance(bundle);
	}
}
