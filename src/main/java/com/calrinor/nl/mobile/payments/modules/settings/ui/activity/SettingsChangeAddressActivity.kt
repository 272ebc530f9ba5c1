/*
 * Shows the change-address fragment. The fragment's arguments, built by
 * ChangeAddressFragment.createArguments from an intention plus finish and close intents, travel
 * under "extra_bundle". getStartIntent is a Java-callable alias that forwards unchanged to
 * createIntent.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressIntention
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.ChangeAddressFragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class SettingsChangeAddressActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): ChangeAddressFragment =
        ChangeAddressFragment.newInstance(args)

    companion object {
        @JvmStatic
        fun getStartIntent(
            context: Context,
            changeAddressIntention: ChangeAddressIntention,
            finishIntent: Intent,
            closeIntent: Intent
        ): Intent = createIntent(context, changeAddressIntention, finishIntent, closeIntent)

        // Both intents are non-null here, unlike the address overview screen, which can fall back
        // to a default close intent.
        fun createIntent(
            context: Context,
            changeAddressIntention: ChangeAddressIntention,
            finishIntent: Intent,
            closeIntent: Intent
        ): Intent = Intent(context, SettingsChangeAddressActivity::class.java).apply {
            putExtra("extra_bundle", createArguments(changeAddressIntention, finishIntent, closeIntent))
        }

        // Delegates to the fragment's own argument factory, so only the fragment needs to know the
        // key names.
        private fun createArguments(
            changeAddressIntention: ChangeAddressIntention,
            finishIntent: Intent,
            closeIntent: Intent
        ): Bundle {
            return ChangeAddressFragment.createArguments(changeAddressIntention, finishIntent, closeIntent)
        }
    }
}
