package com.calrinor.nl.mobile.payments.modules.outofband.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.outofband.ui.fragment.OobSummaryFragment;

/**
 * Activity to display the summary of an OOB transaction
 */
public class OobSummaryActivity extends SingleFragmentActivity
{
    /**
     * Creates an intent to start this activity
     * @param context some context
     * @return the intent
     */
    public static Intent createIntent( Context context )
    {
        // This factory attaches nothing; any extras the summary needs must be added by the caller
        // to this intent.
        return new Intent( context, OobSummaryActivity.class );
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return OobSummaryFragment.newInstance(bundle);
    }
}
