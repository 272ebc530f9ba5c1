package com.calrinor.nl.mobile.payments.modules.about.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.about.ui.fragment.InfoPageFragmentFactory;

/**
 * Activity showing the information page
 * 
 */
public class InfoPageActivity extends SingleFragmentActivity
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
        Intent intent = new Intent(context, InfoPageActivity.class);
        intent.putExtra("extra_bundle", wrapper);
        // The wrapper is stored unchanged. Nothing is added to it for this screen, so everything
        // the info page fragment needs must already be in the caller's bundle.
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
        return InfoPageFragmentFactory.newInstance(args);
    }

}
