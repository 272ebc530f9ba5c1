/*
 * Shows the fragment for selecting accounts in the address settings flow. The fragment takes its
 * arguments from the "extra_bundle" extra. The companion builds that bundle with the fragment's
 * own createArguments from a finish intent, a close intent and init params, so both sides use the
 * same argument keys. getStartIntent is a Java-callable alias for createIntent.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressSelectAccountsInitParams
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsAddressSelectAccountsFragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class SettingsAddressSelectAccountsActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): SettingsAddressSelectAccountsFragment =
        SettingsAddressSelectAccountsFragment.newInstance(args)

    companion object {
        @JvmStatic
        fun getStartIntent(
            context: Context,
            finishIntent: Intent,
            closeIntent: Intent,
            initParams: AddressSelectAccountsInitParams
        ): Intent = createIntent(context, finishIntent, closeIntent, initParams)

        fun createIntent(
            context: Context,
            finishIntent: Intent,
            closeIntent: Intent,
            initParams: AddressSelectAccountsInitParams
        ): Intent = Intent(context, SettingsAddressSelectAccountsActivity::class.java).apply {
            // Uses the same "extra_bundle" key as the other screens here built on
            // SimpleSupportFragmentSaldoActivity.
            putExtra("extra_bundle", createArguments(finishIntent, closeIntent, initParams))
        }

        private fun createArguments(
            finishIntent: Intent,
            closeIntent: Intent,
            initParams: AddressSelectAccountsInitParams
        ): Bundle {
            return SettingsAddressSelectAccountsFragment.createArguments(finishIntent, closeIntent, initParams)
        }
    }
}
