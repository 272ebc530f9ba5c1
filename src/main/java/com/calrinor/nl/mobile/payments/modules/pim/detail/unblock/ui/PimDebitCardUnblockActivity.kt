/*
 * Hosts DebitCardUnblockFragment inside SimpleSupportFragmentSaldoActivity by building it from the
 * bundle handed to getFragment. getStartIntent builds the fragment's argument bundle with
 * DebitCardUnblockFragment.createArguments. It then stores that bundle in the "extra_bundle" extra
 * of an explicit intent for this activity, so callers supply the card id and the finish and close
 * intents in one call.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.unblock.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class PimDebitCardUnblockActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(bundle: Bundle): Fragment {
        return DebitCardUnblockFragment.createFragment(bundle)
    }

    companion object {

        @JvmStatic
        fun getStartIntent(
            context: Context,
            paymentInstrumentId: String,
            finishIntent: Intent,
            closeIntent: Intent
        ): Intent {
            val bundle =
                DebitCardUnblockFragment.createArguments(paymentInstrumentId, finishIntent, closeIntent)
            val intent = Intent(context, PimDebitCardUnblockActivity::class.java)
            intent.putExtra("extra_bundle", bundle)
            return intent
        }
    }

}
