/*
 * Shows a profile list as a single-fragment screen. getStartIntent builds the launch intent with
 * profile-list arguments stored under the extra_bundle key. getFragment creates the fragment from
 * whatever bundle it is given.
 */
package com.calrinor.nl.mobile.payments.modules.directaction.shared.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.profilelist.ProfileListFragment

class DirectActionProfileSelectActivity : SimpleSupportFragmentSaldoActivity() {
    override fun getFragment(bundle: Bundle): ProfileListFragment {
        return ProfileListFragment.newInstance(bundle)
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            return Intent(context, DirectActionProfileSelectActivity::class.java).apply {
                // Because null is passed, no arguments from the caller reach the profile list
                // through this intent.
                putExtra("extra_bundle", ProfileListFragment.ensureArguments(null))
            }
        }
    }
}
