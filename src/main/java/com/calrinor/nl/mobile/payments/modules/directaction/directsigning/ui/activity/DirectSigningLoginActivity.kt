/*
 * Hosts the direct signing login fragment. The start intent stores the fragment's signing
 * arguments, built from nullable metadata, under extra_bundle. getFragment hands the host's bundle
 * to the fragment factory.
 */
package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.directsigning.DirectSigningLoginFragment
import util.enrollment.SigningMetadata

class DirectSigningLoginActivity : SimpleSupportFragmentSaldoActivity() {
    override fun getFragment(savedInstanceState: Bundle?): DirectSigningLoginFragment {
        return DirectSigningLoginFragment.newInstance(savedInstanceState)
    }

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, signingMetaData: SigningMetadata?): Intent {
            // Null stands in for the saved state, so a fresh start carries only the metadata.
            return Intent(context, DirectSigningLoginActivity::class.java)
                .putExtra("extra_bundle", DirectSigningLoginFragment.createSigningArguments(null, signingMetaData))
        }
    }
}
