package com.calrinor.nl.mobile.payments.modules.bankmail.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.bankmail.domain.model.BankmailDraft;
import com.calrinor.nl.mobile.payments.modules.bankmail.ui.fragment.BankmailSendMessageFragmentFactory;

/**
 * Activity class responsible for displaying new mail screen (within bankmail flow)
 * 
 */
public class BankmailSendMessageActivity extends SingleFragmentActivity
{
    /**
     * Method to create the intent to start up this activity
     * 
     * @param context
     *            the parent context
     * @param wrapper
     *            the data wrapper
     * @param bankmail
     *            the bankmail object
     * @param choosePresetSubject
     *            if the subject has been preset
     * @param message
     *            any preset message
     * @return the built intent
     */
    public static Intent createIntent(final Context context, final Bundle wrapper, final BankmailDraft bankmail,
        final boolean choosePresetSubject, final String message)
    {
        Intent intent = new Intent(context, BankmailSendMessageActivity.class);
        // The factory packs the draft, the preset-subject flag and the preset message with the
        // wrapper into the single "extra_bundle" extra.
        intent.putExtra("extra_bundle",
            BankmailSendMessageFragmentFactory.newInstance(wrapper, bankmail, choosePresetSubject, message));
        return intent;
    }

    @Override
    protected Fragment createFragment(final Bundle bundle)
    {
        // Rebuilds the fragment from that stored bundle through the single-Bundle overload of the
        // same factory.
        return BankmailSendMessageFragmentFactory.newInstance(bundle);
    }
}
