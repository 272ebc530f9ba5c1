/*
 * Hosts the payment maintenance screen. getFragment builds PaymentDisabledFragment from the
 * arguments it receives, and onCreate turns the status bar white once the base activity's setup
 * has run.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentDisabledFragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import util.extensions.updateStatusBarColor

/**
 * Hosts the PaymentDisabledFragment.
 */
class PaymentDisabledActivity : SimpleSupportFragmentSaldoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.updateStatusBarColor(Color.WHITE)
    }

    override fun getFragment(args: Bundle?): Fragment =
            PaymentDisabledFragment.Factory.newInstance(args)

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context?): Intent {
            // The intent holds no extras, so nothing here adds arguments for the fragment.
            return Intent(context, PaymentDisabledActivity::class.java)
        }
    }
}
