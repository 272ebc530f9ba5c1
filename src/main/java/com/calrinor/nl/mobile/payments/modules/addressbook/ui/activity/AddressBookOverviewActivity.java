/*
 * Shows the address book overview as a single fragment. createIntent stores the caller's wrapper
 * Bundle unchanged under "extra_bundle", and createFragment hands the Bundle it receives to
 * AddressBookOverviewFragmentFactory. Opening and closing both suppress the window transition
 * animation.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.addressbook.ui.fragment.AddressBookOverviewFragmentFactory;

/**
 * Activity for AddressBook Overview.
 * 
 */
public class AddressBookOverviewActivity extends SingleFragmentActivity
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
        Intent intent = new Intent(context, AddressBookOverviewActivity.class);
        // The wrapper goes in as is, with no extra arguments added by a fragment factory, so it
        // must already hold everything the overview fragment needs.
        intent.putExtra("extra_bundle", wrapper);
        return intent;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    protected Fragment createFragment(final Bundle args)
    {
        return AddressBookOverviewFragmentFactory.newInstance(args);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Zero enter and exit animations, applied right after super.onCreate, make the screen
        // appear without the default opening transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish()
    {
        super.finish();
        // The same zero-animation override on close keeps entry and exit instant.
        overridePendingTransition(0, 0);
    }

}
