/*
 * Hosts the fingerprint awareness confirmation fragment: getStartIntent builds the launch intent
 * with the fragment's default arguments, and getFragment turns an argument bundle into the
 * fragment instance.
 */
package com.calrinor.nl.mobile.payments.modules.biometrics.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

/**
 * Entry point for the Fingerprint awareness confirmation view {@see FingerprintAwarenessConfirmationFragment}.
 */
class FingerprintAwarenessConfirmationActivity : SimpleSupportFragmentSaldoActivity() {
    companion object {
        /**
         * The extra holds an empty bundle, since createDefaultArguments returns bundleOf() with no
         * entries.
         */
        fun getStartIntent(context: Context) = Intent(context, FingerprintAwarenessConfirmationActivity::class.java).apply {
            putExtra("extra_bundle", FingerprintAwarenessConfirmationFragment.createDefaultArguments())
        }
    }

    override fun getFragment(args: Bundle): Fragment = FingerprintAwarenessConfirmationFragment.newInstance(args).apply {
        arguments = args
    }
}
