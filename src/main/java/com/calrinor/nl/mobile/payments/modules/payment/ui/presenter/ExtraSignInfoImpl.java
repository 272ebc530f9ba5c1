/*
 * Supplies the values for an extra signing step from three sources: two fixed strings resolved
 * through the given Context, the title of the SigningFlowParams passed in, and two numbers read
 * from the account profile that the Koin-provided AccountStore reports as selected. String lookups
 * run on each call; only that profile is held.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter;

import android.content.Context;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningFlowParams;

import util.manager.AccountStore;
import org.koin.java.KoinJavaComponent;

public class ExtraSignInfoImpl implements ExtraSignInfo
{

    private Context context;
    private SigningFlowParams payment;
    private UserProfile settings;


    public ExtraSignInfoImpl( Context context, SigningFlowParams payment )
    {
        this.payment = payment;
        this.context = context;
        // Resolved once here, so if the selected account changes later, this instance keeps
        // returning the earlier profile's numbers.
        this.settings = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
    }


    @Override
    public String getExtraSignLabel()
    {
        return context.getString(R.string.core_content_extraSignEdentifier);
    }


    @Override
    public String getControlMessage()
    {
        return context.getString(R.string.core_label_getEdentifierExtraControlMessage);
    }

    @Override
    public long getExtraSignLimit()
    {
        return settings.baseNumber;
    }

    @Override
    public int getExtraSignLength()
    {
        return settings.sequenceNumber;
    }

    @Override
    public String getExtraSignValue()
    {
        return payment.getTitle();
    }

}
