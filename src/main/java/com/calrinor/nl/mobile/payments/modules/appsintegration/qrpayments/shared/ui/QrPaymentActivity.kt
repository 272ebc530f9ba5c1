/*
 * Hosts the QR payment screen: getStartIntent wraps the caller's Bundle under the "extra_bundle"
 * extra, and getFragment turns a bundle into a QrPaymentFragment through its Factory.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

/**
 * Activity for QR payment flow
 */
class QrPaymentActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, args: Bundle): Intent {
            val intent = Intent(context, QrPaymentActivity::class.java)
            intent.putExtra("extra_bundle", args)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_NOTHING keeps the keyboard from resizing the layout at first; the fragment
        // switches to ADJUST_RESIZE once it focuses the amount field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun getFragment(bundle: Bundle): QrPaymentFragment { return QrPaymentFragment.Factory.newInstance(bundle) }
}
