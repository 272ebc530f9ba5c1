/*
 * Hosts ReissueReasonFragment for one DebitCard. The companion turns the card into fragment
 * arguments through ReissueReasonFragment.createArguments and puts that bundle in the intent under
 * "extra_bundle". getFragment then passes the bundle it receives straight to
 * ReissueReasonFragment.newInstance.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.ReissueReasonFragment
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class SettingsReissueReasonActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {

        /**
         * JvmStatic alias of createIntent, so Java callers can use it without going through
         * Companion.
         */
        @JvmStatic
        fun getStartIntent(context: Context, card: DebitCard): Intent = createIntent(context, card)

        fun createIntent(context: Context, debitCard: DebitCard): Intent {
            val intent = Intent(context, SettingsReissueReasonActivity::class.java)
            intent.putExtra("extra_bundle", createBundle(debitCard))
            return intent
        }

        private fun createBundle(card: DebitCard): Bundle = ReissueReasonFragment.createArguments(card)
    }

    /**
     * The bundle is nullable here and is handed on unchanged, so newInstance must cope with null.
     */
    override fun getFragment(bundle: Bundle?): ReissueReasonFragment = ReissueReasonFragment.newInstance(bundle)

}
