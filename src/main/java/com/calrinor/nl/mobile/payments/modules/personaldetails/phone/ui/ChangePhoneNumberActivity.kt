/*
 * Hosts ChangePhoneNumberFragment in a single-fragment activity, with launch arguments built by
 * the fragment itself.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import util.phonemodels.ChangePhoneNumberModel

class ChangePhoneNumberActivity : SimpleSupportFragmentSaldoActivity() {

    /**
     * The Bundle passed in is handed unchanged to the fragment's newInstance.
     */
    override fun getFragment(args: Bundle): ChangePhoneNumberFragment =
        ChangePhoneNumberFragment.newInstance(args)

    companion object {

        // JvmStatic lets Java callers use ChangePhoneNumberActivity.getStartIntent without going
        // through Companion.
        @JvmStatic
        fun getStartIntent(
                context: Context,
                mobilePhoneNumber: ChangePhoneNumberModel?,
                landlinePhoneNumber: ChangePhoneNumberModel?,
                bcNumber: String,
                finishIntent: Intent
        ) = Intent(context, ChangePhoneNumberActivity::class.java).apply {
            // Either phone model may be null; both are passed unchanged, with bcNumber and
            // finishIntent, to ChangePhoneNumberFragment.createArguments, and the resulting bundle
            // is stored under the extra_bundle key.
            putExtra(
                    "extra_bundle",
                    ChangePhoneNumberFragment.createArguments(
                            mobilePhoneNumber,
                            landlinePhoneNumber,
                            bcNumber,
                            finishIntent
                    )
            )
        }
    }
}
