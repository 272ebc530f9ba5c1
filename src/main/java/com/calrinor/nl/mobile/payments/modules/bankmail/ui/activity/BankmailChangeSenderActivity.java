package com.calrinor.nl.mobile.payments.modules.bankmail.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.bankmail.ui.fragment.BankmailChangeSenderFragment;

/**
 * Activity class responsible for displaying app select sender screen (within bankmail flow)
 * 
 */
public class BankmailChangeSenderActivity extends SingleFragmentActivity
{
    /**
     * Method to create the intent to start up this activity
     * 
     * @param context
     *            the parent context
     * @param wrapper
     *            the data wrapper
     * @param selectedSender
     *            the currently selected sender
     * @return the built intent
     */
    public static Intent createIntent(final Context context, final Bundle wrapper, final long selectedSender)
    {
        Intent intent = new Intent(context, BankmailChangeSenderActivity.class);
        // On this fragment class, newInstance returns the argument bundle, not a fragment. The
        // selected sender id is packed into that bundle.
        intent.putExtra("extra_bundle", BankmailChangeSenderFragment.newInstance(wrapper, selectedSender));
        return intent;
    }

    @Override
    protected Fragment createFragment(final Bundle bundle)
    {
        // The fragment is built directly rather than through a factory. The bundle created in
        // createIntent becomes its arguments unchanged.
        BankmailChangeSenderFragment fragment = new BankmailChangeSenderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
