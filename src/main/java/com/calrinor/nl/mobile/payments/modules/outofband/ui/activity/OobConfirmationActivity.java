package com.calrinor.nl.mobile.payments.modules.outofband.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.outofband.ui.fragment.OobConfirmationFragment;

/**
 * Activity that shows the out of band transaction confirmation.
 */
public class OobConfirmationActivity extends SingleFragmentActivity
{

    /**
     * Creates an intent to start this activity
     *
     * @param context A context to create the Intent. Usually an Activity-instance.
     * @return Intent to use to start this Activity.
     */
    public static Intent createIntent( Context context )
    {
        // No extras are attached here, unlike OobSignActivity. Any arguments have to be added by
        // the caller to the returned intent.
        return new Intent( context, OobConfirmationActivity.class );
    }

    @Override
    protected Fragment createFragment( Bundle extras )
    {
        return OobConfirmationFragment.newInstance( extras );
    }
}
