package com.calrinor.nl.mobile.payments.modules.multibanking.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.multibanking.domain.model.offering.BankOffering;
import com.calrinor.nl.mobile.payments.modules.multibanking.ui.fragment.SelectBankOfferingFragment;

/**
 * Activity that shows the offering of a selected bank.
 */
public class SelectBankOfferingActivity extends SingleFragmentActivity
{

	/**
	 * Creates an Intent to use to start this Activity. Do NOT construct the Intent on your own.
	 * @param context A context to create the Intent. Usually an Activity-instance.
	 * @param offering Offering
	 * @return Intent to use to start this Activity.
	 */
	public static Intent createIntentWithBankOffering( Context context, BankOffering offering )
	{
		Intent intent = new Intent( context, com.calrinor.nl.mobile.payments.modules.multibanking.ui.activity.SelectBankOfferingActivity.class );
		// The fragment's own createArguments packs the offering, and the result goes under
		// "extra_bundle" rather than as top-level extras, so the fragment owns the key layout.
		intent.putExtra( "extra_bundle", SelectBankOfferingFragment.createArguments( offering ) );
		return intent;
	}
	@Override
	protected Fragment createFragment( Bundle extras )
	{
		return SelectBankOfferingFragment.newInstance( extras );
	}
}
