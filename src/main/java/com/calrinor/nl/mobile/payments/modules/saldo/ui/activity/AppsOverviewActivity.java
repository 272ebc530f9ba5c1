/*
 * Hosts the apps overview fragment. The intent carries no extras, and createFragment passes the
 * bundle from the base class, with null as the second argument, to AppsOverviewFragmentFactory.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.AppsOverviewFragmentFactory;

public class AppsOverviewActivity extends SingleFragmentActivity {
	public static Intent createIntent(Context context) {
		// No extra_bundle is added, unlike the other single-fragment screens here.
		return new Intent(context, AppsOverviewActivity.class);
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return AppsOverviewFragmentFactory.newInstance(bundle, null);
	}
}
