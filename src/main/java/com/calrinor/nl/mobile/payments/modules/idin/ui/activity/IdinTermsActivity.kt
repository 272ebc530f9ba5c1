/*
 * Shows the terms and iDIN information for a given IdinData by hosting IdinTermsFragment. It also
 * overrides finish so that leaving this screen plays no transition.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import util.idin.entry.IdinTermsFragment

/**
 * Activity with terms and conditions and iDIN information belonging to the given IdinData.
 * @see IdinTermsFragment
 */
public class IdinTermsActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(arguments: Bundle?): Fragment {
        return IdinTermsFragment.newInstance(arguments)
    }

    /**
     * Closes the activity without animation.
     */
    override fun finish() {
        super.finish()
        // Passing 0 for both the enter and exit animation resources disables the transition. It is
        // called right after super.finish() so that it applies to this closing.
        overridePendingTransition(0, 0)
    }

    companion object {
        /**
         * Packs the IdinData through IdinTermsFragment.createArguments and stores the bundle under
         * "extra_bundle", the same key the other activities use.
         */
        fun createIntent(context: Context, idinData: IdinData): Intent {
            return Intent(context, IdinTermsActivity::class.java).apply {
                putExtra("extra_bundle", IdinTermsFragment.createArguments(idinData))
            }
        }
    }
}
