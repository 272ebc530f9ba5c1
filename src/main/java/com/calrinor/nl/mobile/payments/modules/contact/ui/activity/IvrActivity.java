/*
 * Activity built on SingleFragmentActivity; createIntent has IvrFragmentFactory combine the
 * caller's arguments with a phone number string resource id into a bundle stored under
 * extra_bundle, and createFragment rebuilds the fragment from the bundle it is given.
 */
package com.calrinor.nl.mobile.payments.modules.contact.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.contact.ui.fragment.IvrFragmentFactory;

public class IvrActivity extends SingleFragmentActivity
{
	public static Intent createIntent(Context context, Bundle args, int phoneNumberResId) {

		Intent intent = new Intent(context, IvrActivity.class);

		Bundle b = IvrFragmentFactory.createArguments(args, phoneNumberResId);

		intent.putExtra("extra_bundle", b);

		return intent;
	}

	@Override
	protected Fragment createFragment(Bundle bundle) {
		return IvrFragmentFactory.createFragment(bundle);
	}


}
