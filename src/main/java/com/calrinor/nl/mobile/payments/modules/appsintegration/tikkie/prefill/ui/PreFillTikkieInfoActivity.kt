/*
 * Opens the Tikkie prefill screen: getStartIntent builds fragment arguments from an optional
 * mutation and packs them into the intent, and getFragment creates PrefillTikkieFragment from a
 * given Bundle.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class PreFillTikkieInfoActivity :
    SimpleSupportFragmentSaldoActivity() {
    override fun getFragment(args: Bundle?): PrefillTikkieFragment {
        return PrefillTikkieFragment.newInstance(args)
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context, mutation: MutationItem?): Intent {
            val args: Bundle = PrefillTikkieFragment.argumentsFor(mutation)
            return Intent(context, PreFillTikkieInfoActivity::class.java).apply {
                // The arguments travel as one nested Bundle under "extra_bundle", so any reader
                // must use that key.
                putExtra("extra_bundle", args)
            }
        }
    }
}
