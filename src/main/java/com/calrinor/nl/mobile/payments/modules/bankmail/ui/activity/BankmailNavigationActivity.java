package com.calrinor.nl.mobile.payments.modules.bankmail.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.bankmail.domain.model.BankmailNavigationTarget;
import com.calrinor.nl.mobile.payments.modules.bankmail.ui.fragment.BankmailNavigationFragmentFactory;

/**
 * Activity class responsible for displaying bankmail menu screen and navigating to select sender / choose subject
 * 
 */
public class BankmailNavigationActivity extends SingleFragmentActivity
{
    /**
     * Method to create the intent to start up this activity
     * 
     * @param context
     *            the parent context
     * @param wrapper
     *            the data wrapper
     * @param navigateTo
     *            the next screen to navigate to when reaching this screen
     * @param target
     *            the navigation target
     * @param chosenSubject
     *            preselected subject
     * 
     * @return the built intent
     */
    public static Intent createIntent(final Context context, final Bundle wrapper, final int navigateTo,
        final BankmailNavigationTarget target, final int chosenSubject)
    {
        Intent intent = new Intent(context, BankmailNavigationActivity.class);
        // The factory packs navigateTo, the target and the preselected subject together with the
        // wrapper into the single "extra_bundle" extra.
        intent.putExtra("extra_bundle",
            BankmailNavigationFragmentFactory.newInstance(wrapper, navigateTo, target, chosenSubject));
        return intent;
    }

    @Override
    protected Fragment createFragment(final Bundle bundle)
    {
        // Uses the single-Bundle overload of the factory that packed the extra.
        return BankmailNavigationFragmentFactory.newInstance(bundle);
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
        // Passing 0, 0 immediately after finish() suppresses the exit animation, so this screen
        // appears and disappears without any transition.
        overridePendingTransition(0, 0);
    }
}
