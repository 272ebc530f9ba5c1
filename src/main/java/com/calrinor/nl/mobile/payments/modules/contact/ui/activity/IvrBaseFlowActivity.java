/*
 * Flow activity for the IVR screens that adds two intent builders to the base flow activity: one
 * starts it with a follow-up intent, the other returns to an existing instance.
 */
package com.calrinor.nl.mobile.payments.modules.contact.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

public class IvrBaseFlowActivity extends BaseFlowActivity {

    public static Intent getStartIntent(Context context, Intent nextIntent) {
        Intent intent = new Intent(context, IvrBaseFlowActivity.class);
        // The follow-up intent is stored under the extra key defined by BaseFlowActivity.
        intent.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, nextIntent);
        return intent;
    }

    public static Intent getFinishIntent(Context context) {
        Intent intent = new Intent(context, IvrBaseFlowActivity.class);
        // CLEAR_TOP removes activities above an existing instance and SINGLE_TOP delivers the
        // intent to that instance instead of creating a new one, ending the flow back at this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
