/*
 * Builds the three intents used to start, complete and cancel the extra verification flow. The
 * start intent carries the first step, PaymentExtraVerificationChooseEdentifierActivity, under
 * EXTRA_NEXT_ACTIVITY_INTENT. The finish and cancel intents carry only a result code under
 * "extra_result".
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningFlowParams;
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

public class PaymentExtraVerificationFlowActivity extends BaseFlowActivity
{

    public static Intent getStartIntent(final Context context, final SigningFlowParams signingFlowParams)
    {
        Intent intent = new Intent(context, PaymentExtraVerificationFlowActivity.class);
        Intent firstActivityIntent = getNextActivityIntent(context, signingFlowParams);

        // the flow activity opens the next activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, firstActivityIntent);
        return intent;
    }

    public static Intent getFinishIntent(final Context context)
    {
        Intent intent = new Intent(context, PaymentExtraVerificationFlowActivity.class);
        intent.putExtra("extra_result", RESULT_OK);
        // CLEAR_TOP combined with SINGLE_TOP closes every activity above an existing instance of
        // this activity and delivers the intent to that instance through onNewIntent instead of
        // creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent getCancelSigningIntent(final Context context)
    {
        Intent intent = new Intent(context, PaymentExtraVerificationFlowActivity.class);
        intent.putExtra("extra_result", RESULT_CANCELED);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private static Intent getNextActivityIntent(final Context context, final SigningFlowParams signingFlowParams)
    {
        // Decides which step of the flow opens first.
        return PaymentExtraVerificationChooseEdentifierActivity.getStartIntent(context, signingFlowParams);
    }


}
