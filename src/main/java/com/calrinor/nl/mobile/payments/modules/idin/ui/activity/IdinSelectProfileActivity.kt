/*
 * Hosts IdealProfileSelectFragment, which is built from a Uri, inside an iDIN activity. Unlike the
 * details activities, it calls the fragment's companion functions directly rather than going
 * through a FACTORY object.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import util.idin.entry.IdealProfileSelectFragment

/**
 * Activity for selecting a profile.
 * @see IdealProfileSelectFragment
 */
public class IdinSelectProfileActivity : SimpleSupportFragmentSaldoActivity() {

    /**
     * Hands the possibly null arguments straight to the fragment's newInstance.
     */
    override fun getFragment(arguments: Bundle?): Fragment {
        return IdealProfileSelectFragment.newInstance(arguments)
    }

    companion object {
        /**
         * The Uri is the only input, and the fragment's createArguments packs it into the bundle
         * stored under "extra_bundle".
         */
        fun createIntent(context: Context, uriData: Uri): Intent {
            return Intent(context, IdinSelectProfileActivity::class.java).apply {
                putExtra("extra_bundle", IdealProfileSelectFragment.createArguments(uriData))
            }
        }
    }
}
