package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.terms;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

/**
 * Flow activity for accepting the multibanking terms
 */
public class MultiBankingAcceptTermsFlowActivity extends BaseFlowActivity {

    /**
     * Creates the start intent of the flow activity
     *
     * @param context
     * @param nextIntent intent started after the flow
     * @return start intent
     */
    public static Intent getStartIntent(Context context, Intent nextIntent) {
        // The next intent travels under the base class's extra key.
        Intent i = new Intent(context, MultiBankingAcceptTermsFlowActivity.class);
        i.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, nextIntent);
        return i;
    }

    /**
     * Creates the finish intent of the flow activity
     *
     * @param context
     * @return finish intent
     */
    public static Intent getFinishIntent(Context context) {
        Intent i = new Intent(context, MultiBankingAcceptTermsFlowActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses the running flow instance and closes everything above
        // it. The intent then arrives through onNewIntent instead of creating a new instance.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }
}
