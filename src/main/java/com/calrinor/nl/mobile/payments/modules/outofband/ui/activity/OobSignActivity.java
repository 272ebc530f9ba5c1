package com.calrinor.nl.mobile.payments.modules.outofband.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.outofband.ui.fragment.OobSignFragment;

/**
 * Activity that hosts {@link OobSignFragment}.
 */
public class OobSignActivity extends SingleFragmentActivity
{

    /**
     * Creates an Intent to use to start this Activity. Do NOT construct the Intent on your own.
     *
     * @param context A context to create the Intent. Usually an Activity-instance.
     * @return Intent to use to start this Activity.
     */
    public static Intent createIntent( Context context )
    {
        Intent intent = new Intent( context, OobSignActivity.class );
        // createArguments takes no input, so every intent built here carries the same argument
        // bundle, nested under "extra_bundle".
        intent.putExtra( "extra_bundle", OobSignFragment.createArguments() );
        return intent;
    }

    @Override
    protected Fragment createFragment( Bundle extras )
    {
        // Extras go to the fragment factory as they are.
        return OobSignFragment.newInstance( extras );
    }
}
