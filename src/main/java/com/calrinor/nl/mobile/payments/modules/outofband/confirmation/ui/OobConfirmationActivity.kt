/*
 * Hosts OobConfirmationFragment for the out-of-band confirmation screen. getStartIntent puts the
 * Bundle built by OobSigningFragment.createQrArguments under the "extra_bundle" extra, and
 * getFragment hands the Bundle it receives to OobConfirmationFragment.create.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.confirmation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.outofband.signing.OobSigningFragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class OobConfirmationActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context, hasNavigation: Boolean): Intent {
            val intent = Intent(context, OobConfirmationActivity::class.java)
            // hasNavigation is only passed on to createQrArguments; this class does not read it.
            intent.putExtra("extra_bundle", OobSigningFragment.createQrArguments(hasNavigation))
            return intent
        }
    }

    override fun getFragment(args: Bundle): Fragment {
        return OobConfirmationFragment.create(args)
    }
}
