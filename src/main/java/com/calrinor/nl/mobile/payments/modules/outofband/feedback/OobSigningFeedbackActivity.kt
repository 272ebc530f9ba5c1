/*
 * Hosts SigningErrorFragment; getStartIntent stores the caller's Bundle, possibly null, under
 * "extra_bundle", and getFragment passes its Bundle straight to SigningErrorFragment.create.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class OobSigningFeedbackActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {
        /**
         * Key under which FeedbackViewModelImpl reads the result code from the arguments.
         */
        const val TYPE_EXTRA = "TYPE_EXTRA"

        @JvmStatic
        fun getStartIntent(context: Context, arguments: Bundle?): Intent {
            return Intent(context, OobSigningFeedbackActivity::class.java).also {
                it.putExtra("extra_bundle", arguments)
            }
        }
    }

    override fun getFragment(bundle: Bundle?): Fragment {
        return SigningErrorFragment.create(bundle)
    }
}
