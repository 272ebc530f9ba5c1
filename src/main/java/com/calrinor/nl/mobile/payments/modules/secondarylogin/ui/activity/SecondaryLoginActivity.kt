package com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import util.secondarylogin2.SecondaryLoginFragment

/**
 * Activity for secondary login for the [SecondaryLoginFragment].
 */
class SecondaryLoginActivity : SimpleSupportFragmentSaldoActivity() {
    companion object {
        /**
         * Returns an Intent that starts this activity.
         *
         * @param context [Context].
         * @param data The entry data for the ui state.
         * @return resulting Intent.
         */
        @JvmStatic
        fun getStartIntent(context: Context, data: SecondaryLoginEntryData?): Intent {

            return Intent(context, SecondaryLoginActivity::class.java).apply {
                putExtra(
                    "extra_bundle",
                    SecondaryLoginFragment.createArguments(data)
                )
            }
        }
    }

    override fun getFragment(bundle: Bundle?): SecondaryLoginFragment {
        return SecondaryLoginFragment.newInstance(bundle)
    }
}
