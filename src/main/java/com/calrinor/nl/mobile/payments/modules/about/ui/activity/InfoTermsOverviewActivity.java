package com.calrinor.nl.mobile.payments.modules.about.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.about.ui.fragment.InfoTermsOverviewFragmentFactory;

/**
 * Activity showing the terms overview
 * 
 */
public class InfoTermsOverviewActivity extends SingleFragmentActivity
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
        Intent intent = new Intent(context, InfoTermsOverviewActivity.class);
        intent.putExtra("extra_bundle", wrapper);
        // The wrapper is stored unchanged. Nothing is added for this screen, so the caller's
        // bundle must already carry what the terms overview fragment needs.
        return intent;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    protected Fragment createFragment(final Bundle args)
    {
        // Uses the single-Bundle factory overload.
        return InfoTermsOverviewFragmentFactory.newInstance(args);
    }
}
