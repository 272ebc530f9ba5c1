/*
 * Hosts FaqFragment in a single-fragment activity: createIntent stores an optional Bundle under
 * "extra_bundle", and getFragment passes its bundle to FaqFragment.newInstance as the fragment's
 * arguments.
 */
package com.calrinor.nl.mobile.payments.modules.help.prelogin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class FaqActivity
    : SimpleSupportFragmentSaldoActivity() {

    companion object {
        fun createIntent(context: Context, bundle: Bundle?): Intent {
            val intent = Intent(context, FaqActivity::class.java)
            // A null bundle is still put under the key, so the extra is present but holds null.
            intent.putExtra("extra_bundle", bundle)
            return intent
        }
    }

    override fun getFragment(bundle: Bundle?): FaqFragment {
        return FaqFragment.newInstance(bundle)
    }
    }
