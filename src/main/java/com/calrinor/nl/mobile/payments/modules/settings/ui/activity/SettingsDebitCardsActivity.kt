/*
 * Shows the debit cards list fragment, which takes no arguments, so the start intent carries no
 * extras.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsDebitCardsFragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class SettingsDebitCardsActivity : SimpleSupportFragmentSaldoActivity() {

    /**
     * The bundle parameter is ignored, which matches createIntent adding nothing.
     */
    override fun getFragment(bundle: Bundle?): SettingsDebitCardsFragment {
        return SettingsDebitCardsFragment.newInstance()
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context): Intent = createIntent(context)

        fun createIntent(context: Context): Intent = Intent(context, SettingsDebitCardsActivity::class.java)
    }
}
