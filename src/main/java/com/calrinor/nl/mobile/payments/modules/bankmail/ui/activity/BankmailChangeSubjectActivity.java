package com.calrinor.nl.mobile.payments.modules.bankmail.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.bankmail.ui.fragment.BankmailChangeSubjectFragment;

/**
 * Activity class responsible for displaying the select subject screen (within bankmail flow)
 * 
 */
public class BankmailChangeSubjectActivity extends SingleFragmentActivity
{
    /**
     * Method to create the intent to start up this activity
     * 
     * @param context
     *            the parent context
     * @param wrapper
     *            the data wrapper
     * @param selectedSubject
     *            the currently selected subject
     * @return the built intent
     */
    public static Intent createIntent(final Context context, final Bundle wrapper, final String selectedSubject)
    {
        Intent intent = new Intent(context, BankmailChangeSubjectActivity.class);
        // On this fragment class, newInstance returns the argument bundle, not a fragment. The
        // selected subject string is packed into that bundle.
        intent.putExtra("extra_bundle", BankmailChangeSubjectFragment.newInstance(wrapper, selectedSubject));
        return intent;
    }

    @Override
    protected Fragment createFragment(final Bundle bundle)
    {
        // The fragment is built directly rather than through a factory. The bundle created in
        // createIntent becomes its arguments unchanged.
        BankmailChangeSubjectFragment fragment = new BankmailChangeSubjectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
