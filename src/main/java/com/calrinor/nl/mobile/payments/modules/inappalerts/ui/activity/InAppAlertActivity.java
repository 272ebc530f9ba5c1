package com.calrinor.nl.mobile.payments.modules.inappalerts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.alertfragment.AlertFragmentFactory;

/**
 * Generic activity to display alert popup
 *
 */
public class InAppAlertActivity extends SimpleSupportFragmentSaldoActivity
{
	public final static String ALERT_DATA = "alert_data";

	/**
	 * Static factory method for creating the intent to start this activity.
	 *
	 * @param context context
	 * @param alertFragmentFactory the fragment factory data used for configuring the fragment.
	 * @param extras bundle containing the extra data
	 * @return the intent.
	 */
	public static Intent getStartIntent( Context context, AlertFragmentFactory alertFragmentFactory, Bundle extras )
	{
		// A null bundle is replaced so the factory can always be stored. A bundle passed in is
		// changed in place.
		if ( extras == null )
		{
			extras = new Bundle();
		}

		extras.putParcelable( ALERT_DATA, alertFragmentFactory );

		Intent intent = new Intent( context, InAppAlertActivity.class );

		intent.putExtras( extras );

		return intent;
	}

	/**
	 * Creates a fragment according to the alertFragmentFactory object.
	 *
	 * @param bundle the bundle data
	 * @return the fragment
	 */
	@Override
	protected Fragment getFragment( Bundle bundle )
	{
		// Expects an intent built by getStartIntent. Without extras, or without ALERT_DATA, this
		// call throws a NullPointerException.
		return ((AlertFragmentFactory) getIntent().getExtras().getParcelable( ALERT_DATA )).createFragment( bundle );
	}
}
