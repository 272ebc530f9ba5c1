/*
 * Hosts the terms-details fragment and builds the intent that opens it, packing the chosen item
 * into the fragment's argument bundle.
 */
package com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.about.infoterms.shared.InfoTermsAndConditionsItem;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class InfoTermsDetailsActivity extends SimpleSupportFragmentSaldoActivity {
	@Override
	protected Fragment getFragment(final Bundle args) {
		return InfoTermsDetailsFragment.newInstance(args);
	}

	public static Intent getStartIntent(final Context context, final InfoTermsAndConditionsItem item,
			final Bundle baseBundle) {
		final Intent intent = new Intent(context, InfoTermsDetailsActivity.class);
		// When baseBundle is given, createArguments writes the item into that same bundle, so the
		// caller's bundle is changed and then nested under this extra.
		intent.putExtra("extra_bundle",
				InfoTermsDetailsFragment.createArguments(baseBundle, item));

		return intent;
	}

}
