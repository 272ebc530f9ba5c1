/*
 * Opens a screen that hosts DailyLimitInfoFragment. getStartIntent runs the caller's arguments
 * through the fragment's ensureArguments and stores the result as the "extra_bundle" extra.
 * getFragment builds the fragment from the Bundle the base activity passes in.
 */
package com.calrinor.nl.mobile.payments.modules.registration.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import util.dailylimit.DailyLimitInfoFragment

class DailyLimitInfoActivity : SimpleSupportFragmentSaldoActivity() {
    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, arguments: Bundle?): Intent {
            // The arguments may be null; they go to ensureArguments unchanged, and only its result
            // is put in the intent.
            val extras = DailyLimitInfoFragment.ensureArguments(arguments)
            val intent = Intent(context, DailyLimitInfoActivity::class.java)
            intent.putExtra("extra_bundle", extras)

            return intent
        }
	}

    override fun getFragment(extra: Bundle) = DailyLimitInfoFragment.newInstance(extra)
}
