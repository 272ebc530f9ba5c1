package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.domain.model.AccountDetails;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.AccountDetailsPagerFragmentFactory;

/**
 * Activity class responsible for displaying account details in a pager
 * 
 */
public class AccountDetailsPagerActivity extends SingleFragmentActivity
{

    /**
     * Method to create the intent to start up this activity
     * 
     * @param context
     *            the parent context
     * @param wrapper
     *            the data wrapper
     * @param accountDetails
     *            the account Details
     * @param accountIndex
     *            the currently selected account index
     * @return the built intent
     */
    public static Intent createIntent(final Context context, final Bundle wrapper,
        final AccountDetails accountDetails, final int accountIndex)
    {
        Intent intent = new Intent(context, AccountDetailsPagerActivity.class);
        // The account details and the selected index are packed together with the wrapper by the
        // factory, and stored as the single "extra_bundle" extra.
        intent.putExtra("extra_bundle", AccountDetailsPagerFragmentFactory.newInstance(wrapper, accountDetails,
            accountIndex));
        return intent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Fragment createFragment(final Bundle bundle)
    {
        return AccountDetailsPagerFragmentFactory.newInstance(bundle);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Passing 0, 0 after super.onCreate suppresses the enter animation. Because finish() is
        // not overridden here, closing still uses the default exit animation.
        overridePendingTransition(0, 0);
    }

}
