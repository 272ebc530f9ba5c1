/*
 * Hosts a single ChangeEmailFragment. getStartIntent packs the fragment arguments, and getFragment
 * passes the Bundle it is given on to the fragment's newInstance.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class ChangeEmailActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): ChangeEmailFragment = ChangeEmailFragment.newInstance(args)

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, organizationUnitId: Int, bcNumber: String, currentEmail: String, finishIntent: Intent): Intent {
            val args = ChangeEmailFragment.createArguments(organizationUnitId, bcNumber, currentEmail, finishIntent)
            // All fragment arguments travel together as one Bundle under the extra_bundle key.
            return Intent(context, ChangeEmailActivity::class.java).putExtra("extra_bundle", args)
        }
    }
}
