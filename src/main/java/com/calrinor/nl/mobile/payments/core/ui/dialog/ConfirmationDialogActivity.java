/*
 * Hosts a confirmation dialog fragment in a single-fragment activity. createIntent turns the
 * dialog info into arguments through ConfirmationDialogFragments and stores them under
 * "extra_bundle". createFragment rebuilds the fragment from a Bundle, and finish closes the screen
 * without a transition animation.
 */
package com.calrinor.nl.mobile.payments.core.ui.dialog;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;

/**
 * Activity class responsible for displaying a confirmation dialog
 * 
 */
public class ConfirmationDialogActivity extends SingleFragmentActivity
{
    public static Intent createIntent(final Context parent, final ConfirmationDialogInfo dialogInfo)
    {
        Intent intent = new Intent(parent, ConfirmationDialogActivity.class);
        intent.putExtra("extra_bundle", ConfirmationDialogFragments.newInstance(dialogInfo));
        return intent;
    }

    @Override
    protected Fragment createFragment(final Bundle args)
    {
        return ConfirmationDialogFragments.newInstance(args);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Passing 0 for both the enter and exit animation, straight after super.finish(), removes
        // the default closing transition.
        overridePendingTransition(0, 0);
    }
}
