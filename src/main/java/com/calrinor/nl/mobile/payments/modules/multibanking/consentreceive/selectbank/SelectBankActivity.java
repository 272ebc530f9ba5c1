package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity that shows the bank selection.
 **/
public class SelectBankActivity extends SimpleSupportFragmentSaldoActivity
{

	/**
	 * Creates an Intent to use to start this Activity. Do NOT construct the Intent on your own.
	 * <p>
	 * @param context A context to create the Intent. Usually an Activity-instance.
	 * @return Intent to use to start this Activity.
	 */
	public static Intent getStartIntent( Context context )
	{
		return new Intent( context, SelectBankActivity.class );
	}

	@Override
	protected Fragment getFragment( Bundle extras )
	{
        // Extras are ignored: the fragment is always created with null arguments, so nothing put
        // on the intent reaches it this way.
        return SelectBankFragment.newInstance(null);
	}

}
