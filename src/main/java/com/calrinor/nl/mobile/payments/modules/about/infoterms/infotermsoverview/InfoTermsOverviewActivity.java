/*
 * Hosts the terms overview fragment and builds its start intent, which nests the caller's argument
 * bundle under the "extra_bundle" extra.
 */
package com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsoverview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class InfoTermsOverviewActivity extends SimpleSupportFragmentSaldoActivity {

	@Override
	protected Fragment getFragment(final Bundle args) {
		// The bundle received here is passed straight to newInstance.
		return InfoTermsOverviewFragment.newInstance(args);
	}

	public static Intent getStartIntent(final Context context, final Bundle args) {
		Intent intent = new Intent(context, InfoTermsOverviewActivity.class);
		intent.putExtra("extra_bundle", args);

		return intent;
	}
}
