package com.calrinor.nl.mobile.payments.modules.addressbook.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.addressbook.ui.fragment.AddressBookDetailsFragmentFactory;

/**
 * Activity for AddressBook Details.
 * 
 */
public class AddressBookDetailsActivity extends SingleFragmentActivity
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
        Intent intent = new Intent(context, AddressBookDetailsActivity.class);
        intent.putExtra("extra_bundle", wrapper);
        // The wrapper is stored unchanged. Nothing is added for the details screen, so the
        // caller's bundle must already carry what the details fragment reads.
        return intent;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    protected Fragment createFragment(final Bundle bundle)
    {
        // Uses the single-Bundle factory overload.
        return AddressBookDetailsFragmentFactory.newInstance(bundle);
    }

}
