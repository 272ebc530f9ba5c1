/*
 * Shows the debit card dialog fragment for one SettingsDebitCardDialog value.
 * DebitCardDialogFragment.createArguments packs that value into the "extra_bundle" extra.
 * getStartIntent and createIntent produce the same intent.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingsDebitCardDialog
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.DebitCardDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class SettingsDebitCardDialogActivity : SimpleSupportFragmentSaldoActivity() {

    /**
     * Unlike most screens here, this override takes a nullable bundle and passes it on to
     * newInstance as-is.
     */
    override fun getFragment(bundle: Bundle?): DebitCardDialogFragment {
        return DebitCardDialogFragment.newInstance(bundle)
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context, dialog: SettingsDebitCardDialog)
                : Intent = createIntent(context, dialog)

        /**
         * The dialog value reaches the fragment only through the nested bundle built by
         * createArguments.
         */
        fun createIntent(context: Context, screen: SettingsDebitCardDialog)
                : Intent = Intent(context, SettingsDebitCardDialogActivity::class.java).apply {
            putExtra("extra_bundle", createArguments(screen))
        }

        private fun createArguments(dialog: SettingsDebitCardDialog): Bundle {
            return DebitCardDialogFragment.createArguments(dialog)
        }
    }
}
