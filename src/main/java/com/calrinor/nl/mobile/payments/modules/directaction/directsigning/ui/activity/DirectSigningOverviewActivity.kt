/*
 * Hosts the direct signing overview fragment. getStartIntent stores arguments built from the
 * nullable signing metadata under extra_bundle. getFragment passes the host's bundle, which must
 * be non-null here, to the fragment factory.
 */
package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.directsigning.DirectSigningOverviewFragment
import util.enrollment.SigningMetadata

class DirectSigningOverviewActivity : SimpleSupportFragmentSaldoActivity() {
    override fun getFragment(args: Bundle): DirectSigningOverviewFragment {
        return DirectSigningOverviewFragment.newInstance(args)
    }

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, signingMetaData: SigningMetadata?): Intent {
            return Intent(context, DirectSigningOverviewActivity::class.java)
                .putExtra("extra_bundle", buildArgsBundle(signingMetaData))
        }

        /**
         * Delegates to the fragment's own argument builder, so the bundle's layout comes from the
         * fragment class itself.
         */
        private fun buildArgsBundle(signingMetaData: SigningMetadata?): Bundle {
            return DirectSigningOverviewFragment.createArguments(signingMetaData)
        }
    }
}
