package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Hosts the multibanking overview fragment.
 */
public class MultiBankingOverviewActivity extends SimpleSupportFragmentSaldoActivity {

	/**
	 * Gets new start intent for this activity.
	 *
	 * @param context application context
	 * @param finishIntent not used
	 * @return a start intent for this activity.
	 */
	public static Intent getStartIntent(final Context context, final Intent finishIntent) {
		// finishIntent is not added, so the returned intent carries no extras.
		return new Intent(context, MultiBankingOverviewActivity.class);
	}

	@Override
	protected Fragment getFragment(final Bundle params) {
		return MultiBankingOverviewFragment.newInstance(params);
	}
}
