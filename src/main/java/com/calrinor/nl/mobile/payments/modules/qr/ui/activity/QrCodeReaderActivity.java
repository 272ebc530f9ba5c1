/*
 * Hosts the QR scanner. getStartIntent packs the scan process into the fragment arguments under
 * EXTRA_BUNDLE, and getFragment builds QrCodeScannerFragment from that bundle.
 */
package com.calrinor.nl.mobile.payments.modules.qr.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.qr.ui.fragment.QrCodeScannerFragment;
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Screen that hosts QrCodeScannerFragment for the given scan process.
 */
public class QrCodeReaderActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(final Context context, final QrScanProcess process) {
        Intent intent = new Intent(context, QrCodeReaderActivity.class);
        intent.putExtra(EXTRA_BUNDLE, QrCodeScannerFragment.Companion.createArguments(process));
        return intent;
    }

    /**
     * Reopens the general scanner as the only screen of a new task.
     */
    public static Intent getStartIntentClearTask(final Context context) {
        Intent intent = getStartIntent(context, QrScanProcess.GENERAL_QR_CODE_SCAN);
        // addFlags keeps any flags already set. NEW_TASK with CLEAR_TASK clears the target task
        // before the scanner starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected Fragment getFragment(final Bundle bundle) {
        // The bundle goes to the fragment unchanged.
        return QrCodeScannerFragment.Companion.newInstance(bundle);
    }
}
