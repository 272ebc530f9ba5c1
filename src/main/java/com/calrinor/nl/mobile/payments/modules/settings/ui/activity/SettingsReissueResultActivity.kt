/*
 * Hosts ReissueResultFragment for a DebitCard plus a showResult flag. Both values are packed by
 * ReissueResultFragment.createArguments into one bundle, which travels in the intent under
 * "extra_bundle". getFragment rebuilds the fragment from that bundle through newInstance.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.ReissueResultFragment
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class SettingsReissueResultActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, card: DebitCard, showResult: Boolean): Intent = createIntent(context, card, showResult)

        fun createIntent(context: Context, debitCard: DebitCard, showResult: Boolean): Intent {
            val intent = Intent(context, SettingsReissueResultActivity::class.java)
            intent.putExtra("extra_bundle", createBundle(debitCard, showResult))
            return intent
        }

        /**
         * showResult is passed through untouched; how it changes the screen is decided inside
         * ReissueResultFragment.
         */
        private fun createBundle(card: DebitCard, showResult: Boolean): Bundle = ReissueResultFragment.createArguments(card, showResult)
    }

    override fun getFragment(args: Bundle): ReissueResultFragment = ReissueResultFragment.newInstance(args)
}
