/*
 * Activity shell for a single FAQ answer. createIntent packs the FAQ's fragment arguments as a
 * nested Bundle under "extra_bundle". getFragment turns the Bundle handed in by the base class
 * into a HelpAnswerFragment.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.answer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.faq.Faq

class HelpAnswerActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {
        fun createIntent(context: Context, faq: Faq): Intent {
            return Intent(context, HelpAnswerActivity::class.java).apply {
                putExtra(
                    "extra_bundle",
                    HelpAnswerFragment.createArguments(faq)
                )
            }
        }
    }

    override fun getFragment(arguments: Bundle): HelpAnswerFragment {
        return HelpAnswerFragment.newInstance(arguments)
    }
}
