/*
 * Shows the direct signing error fragment in a saldo-based activity host. getStartIntent packs the
 * signing metadata and error type into fragment arguments under extra_bundle. getFragment builds
 * the fragment from the bundle the host passes in.
 */
package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.DirectSigningEntryFragmentUiState
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.directsigning.DirectSigningErrorFragment
import util.enrollment.SigningMetadata

class DirectSigningErrorActivity : SimpleSupportFragmentSaldoActivity() {
    override fun getFragment(savedInstanceState: Bundle?): DirectSigningErrorFragment {
        return DirectSigningErrorFragment.newInstance(savedInstanceState)
    }

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, signingMetaData: SigningMetadata?, errorType: DirectSigningEntryFragmentUiState.ErrorType): Intent {
            // Null is passed in place of a saved state, so the arguments hold only the metadata
            // and the error type.
            return Intent(context, DirectSigningErrorActivity::class.java)
                .putExtra("extra_bundle", DirectSigningErrorFragment.createArguments(null, signingMetaData, errorType))
        }
    }
}
