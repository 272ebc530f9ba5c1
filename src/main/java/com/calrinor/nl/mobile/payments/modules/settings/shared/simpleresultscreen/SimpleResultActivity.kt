/*
 * Hosts SimpleResultFragment in a single-fragment activity. getStartIntent builds the fragment's
 * argument bundle and stores it under an extra, and getFragment passes whatever bundle it receives
 * to the fragment as its arguments.
 */
package com.calrinor.nl.mobile.payments.modules.settings.shared.simpleresultscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class SimpleResultActivity : SimpleSupportFragmentSaldoActivity() {
    override fun getFragment(bundle: Bundle?): Fragment = SimpleResultFragment.newInstance(bundle)

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context, simpleResultContent: SimpleResultContent, finishIntent: Intent): Intent {
            val bundle = SimpleResultFragment.createArguments(simpleResultContent, finishIntent)
            val intent = Intent(context, SimpleResultActivity::class.java)
            // If this bundle does not reach getFragment, the fragment has no arguments and
            // requireArguments throws when the view is created.
            intent.putExtra("extra_bundle", bundle)
            return intent
        }
    }
}
