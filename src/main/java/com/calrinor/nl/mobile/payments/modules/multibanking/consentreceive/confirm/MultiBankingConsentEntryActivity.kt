/*
 * Hosts the consent confirm fragment, packing the callback Uri into a bundle laid out the way the
 * fragment reads its arguments.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.confirm

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

public class MultiBankingConsentEntryActivity : SimpleSupportFragmentSaldoActivity() {

    public companion object {

        /**
         * Creates a ready-for-use intent to fire to start this activity.
         */
        @JvmStatic
        public fun getStartIntent(context: Context, uri: Uri?): Intent {
            val intent = Intent(context, MultiBankingConsentEntryActivity::class.java)
            // The bundle comes from the fragment's own buildArgs, so the Uri sits under the key
            // that loadConsent reads.
            intent.putExtra("extra_bundle", buildExtras(uri))
            return intent
        }

        private fun buildExtras(uri: Uri?): Bundle {
            return MultiBankingConsentConfirmFragment.buildArgs(uri)
        }
    }

    override fun getFragment(args: Bundle): MultiBankingConsentConfirmFragment {
        // Builds the fragment from whatever bundle the base activity supplies.
        return MultiBankingConsentConfirmFragment.newInstanceWithArgs(args)
    }
}
