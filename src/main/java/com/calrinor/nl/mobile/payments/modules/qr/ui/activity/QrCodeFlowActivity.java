package com.calrinor.nl.mobile.payments.modules.qr.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

/**
 * Invisible activity that holds the QR scan flow: it starts the given screen of the flow.
 */
public class QrCodeFlowActivity extends BaseFlowActivity {

    public static Intent getStartIntent(final Context context, final Intent nextActivityIntent) {
        Intent intent = new Intent(context, QrCodeFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent);
        return intent;
    }
}
