package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.domain.model.AccountDetails;
import com.calrinor.nl.mobile.payments.modules.accounts.domain.model.Mutation;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.MutationDetailsFragmentFactory;

/**
 * Activity class responsible for displaying the details of a mutation
 * 
 */
public class MutationDetailsActivity extends SingleFragmentActivity
{
    /**
     * Method to create the intent to start up this activity
     * 
     * @param context
     *            the parent context
     * @param wrapper
     *            the data wrapper
     * @param mutation
     *            the current mutation
     * @param account
     *            the account the mutation belongs to
     * @param accountPosition
     *            the account page position
     * @return the built intent
     */
    public static Intent createIntent(final Context context, final Bundle wrapper, final Mutation mutation,
        final AccountDetails account, final int accountPosition)
    {
        Intent intent = new Intent(context, MutationDetailsActivity.class);
        // The mutation, its account and the account page position are packed by the factory into
        // the single "extra_bundle" extra.
        intent.putExtra("extra_bundle", MutationDetailsFragmentFactory.newInstance(wrapper, mutation, account,
            accountPosition));
        return intent;
    }

    @Override
    protected Fragment createFragment(final Bundle bundle)
    {
        return MutationDetailsFragmentFactory.newInstance(bundle);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Passing 0, 0 after super.onCreate suppresses the enter animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Passing 0, 0 after finish() suppresses the exit animation, matching the enter.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed()
    {
        // The tag must match the one the fragment was added under. Otherwise the lookup yields
        // null and default back handling runs.
        MutationDetailsFragmentFactory fragmentFactory =
            (MutationDetailsFragmentFactory) getFragmentManager().findFragmentByTag("simple_fragment_tag");
        if (fragmentFactory != null)
        {
            // The fragment takes over back handling completely. super.onBackPressed() is skipped,
            // so the activity closes only if the fragment ends it.
            fragmentFactory.handleBackPress();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
