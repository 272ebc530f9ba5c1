/*
 * Activity built on SingleFragmentActivity for a list, opened with a site code and locale that
 * IvrListFragmentFactory packs with the caller's arguments into the extra_bundle arguments; it
 * sets slide animations on first open and on finish.
 */
package com.calrinor.nl.mobile.payments.modules.contact.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.contact.ui.fragment.IvrListFragmentFactory;

public class IvrListActivity extends SingleFragmentActivity
{
	public static Intent createIntent(Context context, Bundle args, String siteCode, String locale) {

		Intent intent = new Intent(context, IvrListActivity.class);

		Bundle fragmentArgs = IvrListFragmentFactory.createArguments(args, siteCode, locale);

		intent.putExtra("extra_bundle", fragmentArgs);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return IvrListFragmentFactory.createFragment(bundle);
	}

	@Override
	public void finish() {
		super.finish();
		// Placed after super.finish() so this animation pair applies to the close that was just
		// requested.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation; after a configuration change the saved state is non-null and the
		// opening slide is not replayed.
		if (savedInstanceState == null) {
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
		}
	}
}
