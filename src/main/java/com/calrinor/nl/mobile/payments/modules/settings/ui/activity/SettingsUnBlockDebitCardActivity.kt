/*
 * Hosts UnblockDebitCardFragment for one DebitCard. createIntent builds the fragment arguments
 * from the card and stores them in the intent under "extra_bundle", the same key the other
 * settings activities use. getFragment turns the bundle back into the fragment through
 * newInstance.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.UnblockDebitCardFragment
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class SettingsUnBlockDebitCardActivity : SimpleSupportFragmentSaldoActivity() {


    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, card: DebitCard): Intent = createIntent(context, card)

        fun createIntent(context: Context, debitCard: DebitCard): Intent {
            // Arguments come only from UnblockDebitCardFragment.createArguments, so the fragment
            // alone defines the bundle layout.
            val bundle = UnblockDebitCardFragment.createArguments(debitCard)
            val intent = Intent(context, SettingsUnBlockDebitCardActivity::class.java)
            intent.putExtra("extra_bundle", bundle)
            return intent
        }
    }

    override fun getFragment(args: Bundle): UnblockDebitCardFragment = UnblockDebitCardFragment.newInstance(args)

}
