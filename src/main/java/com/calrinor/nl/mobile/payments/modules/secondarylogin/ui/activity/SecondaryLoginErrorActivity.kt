package com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.SecondaryLoginEntryUiState
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import util.secondarylogin2.SecondaryLoginErrorFragment

/**
 * Activity for secondary login for the [SecondaryLoginErrorFragment].
 */
class SecondaryLoginErrorActivity : SimpleSupportFragmentSaldoActivity() {
    companion object {
        /**
         * Returns an Intent that starts this activity.
         *
         * @param context [Context].
         * @param type The type of error that has to be displayed [SecondaryLoginEntryUiState.ErrorType].
         * @return resulting Intent.
         */
        @JvmStatic
        fun getStartIntent(context: Context, type: SecondaryLoginEntryUiState.ErrorType): Intent {

            return Intent(context, SecondaryLoginErrorActivity::class.java).apply {
                putExtra(
                    "extra_bundle",
                    SecondaryLoginErrorFragment.createArguments(type)
                )
            }
        }
    }

    override fun getFragment(bundle: Bundle?): SecondaryLoginErrorFragment {
        return SecondaryLoginErrorFragment.newInstance(bundle)
    }
}
