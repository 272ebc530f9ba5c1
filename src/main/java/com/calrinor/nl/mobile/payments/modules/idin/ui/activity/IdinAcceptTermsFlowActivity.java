/*
 * Builds the two intents for the iDIN terms flow: one that starts the flow and carries the intent
 * to open after it, and one that returns to an instance of the flow that is already running.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

/**
 * Flow activity for accepting the iDIN terms.
 */
public class IdinAcceptTermsFlowActivity extends BaseFlowActivity
{
	public static Intent getStartIntent( final Context context, final Intent nextActivityIntent )
	{
		Intent intent = new Intent( context, IdinAcceptTermsFlowActivity.class );
		// The next intent travels under the base class's extra key, so the flow can read it back
		// from there.
		intent.putExtra( EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent );
		return intent;
	}

	public static Intent getFinishIntent( final Context context )
	{
		Intent intent = new Intent( context, IdinAcceptTermsFlowActivity.class );
		// CLEAR_TOP closes the activities above a running instance, and SINGLE_TOP hands it this
		// intent instead of creating a new one.
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		return intent;
	}
}
