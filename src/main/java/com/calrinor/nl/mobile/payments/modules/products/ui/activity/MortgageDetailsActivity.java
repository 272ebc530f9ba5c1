/*
 * Builds a single-fragment screen for mortgage details. createIntent lets MortgageFragmentFactory
 * turn the ProductDetails into an arguments bundle under extra_bundle, and createFragment builds
 * the fragment from the bundle SingleFragmentActivity supplies.
 */
package com.calrinor.nl.mobile.payments.modules.products.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.products.data.remote.model.ProductDetails;
import com.calrinor.nl.mobile.payments.modules.products.ui.fragment.MortgageFragmentFactory;

public class MortgageDetailsActivity extends SingleFragmentActivity {

	public static Intent createIntent(Context context, ProductDetails productsDetails) {
		Intent intent = new Intent(context, MortgageDetailsActivity.class);
		// No earlier bundle is carried over, since the first createArguments argument is null.
		intent.putExtra("extra_bundle", MortgageFragmentFactory.createArguments(null, productsDetails));

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return MortgageFragmentFactory.newInstance(bundle);
	}
}
