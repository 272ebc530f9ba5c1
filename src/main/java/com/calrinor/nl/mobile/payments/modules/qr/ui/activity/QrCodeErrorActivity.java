/*
 * Hosts the QR error screen by building QrCodeErrorFragment from the bundle it is given.
 */
package com.calrinor.nl.mobile.payments.modules.qr.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.qr.ui.fragment.QrCodeErrorFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Shows QrCodeErrorFragment with the bundle the QR error intents carry.
 */
public class QrCodeErrorActivity extends SimpleSupportFragmentSaldoActivity {

    @Override
    protected Fragment getFragment(Bundle extras) {
        // The extras go to the fragment unchanged.
        return QrCodeErrorFragment.newInstance(extras);
    }
}
