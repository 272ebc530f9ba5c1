/*
 * Hosts ReviewAddressFragment. It starts from an AddressChangeAction and two intents, finishIntent
 * and closeIntent. ReviewAddressFragment.createArguments packs all three into one bundle, which
 * rides in the launching intent under "extra_bundle". getFragment rebuilds the fragment from that
 * bundle. Nothing is started here; the two intents are only carried along.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressChangeAction
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.changeaddress.nav.ReviewAddressFragment

class SettingsReviewAddressActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {

        @JvmStatic
        fun getStartIntent(
                context: Context,
                action: AddressChangeAction,
                finishIntent: Intent,
                closeIntent: Intent
        ): Intent = createIntent(context, action, finishIntent, closeIntent)

        /**
         * The action parameter is called screen here but is the same AddressChangeAction, passed
         * on to createBundle as action.
         */
        fun createIntent(
                context: Context,
                screen: AddressChangeAction,
                finishIntent: Intent,
                closeIntent: Intent
        ): Intent {
            val intent = Intent(context, SettingsReviewAddressActivity::class.java)
            intent.putExtra("extra_bundle", createBundle(screen, finishIntent, closeIntent))
            return intent
        }

        /**
         * Both trailing parameters are Intent, so swapping finishIntent and closeIntent at any
         * call site still compiles but swaps their roles; keep this order.
         */
        private fun createBundle(
                action: AddressChangeAction,
                finishIntent: Intent,
                closeIntent: Intent
        ): Bundle = ReviewAddressFragment.createArguments(action, finishIntent, closeIntent)
    }

    override fun getFragment(args: Bundle): ReviewAddressFragment = ReviewAddressFragment.newInstance(args)
}
