package com.calrinor.nl.mobile.payments.modules.outofband.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.outofband.ui.fragment.OobSigningErrorFragment;

/**
 * Activity that hosts {@link OobSigningErrorFragment}.
 */
public class OobSigningErrorActivity extends SingleFragmentActivity
{

    /**
     * Creates an Intent to use to start this Activity. Do NOT construct the Intent on your own.
     *
     * @param context A context to create the Intent. Usually an Activity-instance.
     * @return Intent to use to start this Activity.
     */
    public static Intent createIntent( Context context )
    {
        // The intent is built with no extras, so any arguments have to be added by the caller.
        return new Intent( context, OobSigningErrorActivity.class );
    }

    @Override
    protected Fragment createFragment( Bundle extras )
    {
        // Extras are passed through unchanged, with no defaults filled in here.
        return OobSigningErrorFragment.newInstance( extras );
    }
}
