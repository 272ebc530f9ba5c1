package com.calrinor.nl.mobile.payments.modules.about.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.about.domain.model.InfoTermsDetails;
import com.calrinor.nl.mobile.payments.modules.about.ui.fragment.InfoTermsDetailsFragmentFactory;

/**
 * Activity showing the terms details view
 * 
 */
public class InfoTermsDetailsActivity extends SingleFragmentActivity
{
    /**
     * Creates an intent to initialize the activity.
     * 
     * @param context
     *            application context
     * @param terms
     *            which term details to display
     * @param wrapper
     *            wrapper
     * @return built intent
     */
    public static Intent createIntent(final Context context, final InfoTermsDetails terms, final Bundle wrapper)
    {
        Intent intent = new Intent(context, InfoTermsDetailsActivity.class);

        // The factory merges the terms with the wrapper before storing, unlike the plain wrapper
        // activities. The factory takes the wrapper first and the terms second, which is the
        // reverse of this method's parameter order.
        intent.putExtra("extra_bundle", InfoTermsDetailsFragmentFactory.newInstance(wrapper, terms));
        return intent;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    protected Fragment createFragment(final Bundle args)
    {
        // Uses the single-Bundle overload of the same factory that packed the extra in
        // createIntent.
        return InfoTermsDetailsFragmentFactory.newInstance(args);
    }
}
