/*
 * Hosts NotLoggedInFragment, created with whatever arguments are passed to getFragment; both
 * intent builders start it with no extras.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.list.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class MoccaNotLoggedInListActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(arguments: Bundle?): NotLoggedInFragment {
        return NotLoggedInFragment.newInstance(arguments)
    }

    companion object {

        /**
         * A static entry point callable from Java that only delegates to createIntent.
         */
        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            return createIntent(context)
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, MoccaNotLoggedInListActivity::class.java)
        }
    }
}
