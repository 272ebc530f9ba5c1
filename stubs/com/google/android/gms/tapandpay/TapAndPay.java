// Stands in for Google Pay's Tap and Pay entry point (com.google.android.gms:play-services-tapandpay,
// not served): hands out the stand-in client, which finds no Google Pay wallet on the device.
package com.google.android.gms.tapandpay;

import android.content.Context;

public final class TapAndPay {

    private TapAndPay() {
    }

    /** Told when the wallet's tokens change. */
    public interface DataChangedListener {
        void onDataChanged();
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }
}
