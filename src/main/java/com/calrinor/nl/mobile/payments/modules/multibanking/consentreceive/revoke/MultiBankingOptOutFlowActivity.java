package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.revoke;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

/**
 * Flow activity for opting out of multibanking (revoking the consent)
 */
public class MultiBankingOptOutFlowActivity extends BaseFlowActivity {

    /**
     * Creates the start intent of the flow activity
     *
     * @param context
     * @param nextIntent intent started after the flow
     * @return start intent
     */
    public static Intent getStartIntent(Context context, Intent nextIntent) {
        Intent i = new Intent(context, MultiBankingOptOutFlowActivity.class);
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
        Intent i = new Intent(context, MultiBankingOptOutFlowActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }
}
