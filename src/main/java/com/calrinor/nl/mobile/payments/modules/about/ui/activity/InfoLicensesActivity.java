package com.calrinor.nl.mobile.payments.modules.about.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.about.ui.fragment.InfoLicensesFragmentFactory;

/**
 * Activity showing the List of licenses and their texts
 * 
 */
public class InfoLicensesActivity extends SingleFragmentActivity
{
    /**
     * Creates an intent to initialize the activity.
     * 
     * @param context
     *            application context
     * @param wrapper
     *            wrapper
     * @return built intent
     */
    public static Intent createIntent(final Context context, final Bundle wrapper)
    {
        Intent intent = new Intent(context, InfoLicensesActivity.class);
        intent.putExtra("extra_bundle", wrapper);
        // The wrapper is stored unchanged. Nothing is added to it for this screen, so everything
        // the licenses fragment needs must already be in the caller's bundle.
        return intent;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    protected Fragment createFragment(final Bundle args)
    {
        // Uses the license factory's single-Bundle overload.
        return InfoLicensesFragmentFactory.newInstance(args);
    }

}
