/*
 * Hosts ConfirmationDialogFragment in its own activity. getStartIntent packs the configuration
 * into the fragment's argument bundle, and getFragment turns the arguments it is given into a new
 * fragment. Finishing the activity turns off the exit transition.
 */
package com.calrinor.nl.mobile.payments.shared.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class ConfirmationDialogActivity extends SimpleSupportFragmentSaldoActivity
{
    public static Intent getStartIntent(Context context, DialogConfiguration configuration)
    {
        Intent intent = new Intent(context, ConfirmationDialogActivity.class);
        Bundle extras = ConfirmationDialogFragment.createArguments(configuration);
        // The fragment arguments travel nested under this key rather than as top-level extras.
        intent.putExtra("extra_bundle", extras);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments)
    {
        return ConfirmationDialogFragment.newInstance(arguments);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Passing 0, 0 removes the window animation, so the fragment's own slide-out is the last
        // motion the user sees.
        overridePendingTransition(0,0);
    }
}
