/*
 * Hosts MoccaListFragment, which is created from the arguments passed to getFragment. createIntent
 * starts it with an optional preselected IVR key and a flag for where the toolbar's up button
 * leads.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.list.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class MoccaListActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(arguments: Bundle?): MoccaListFragment = MoccaListFragment.newInstance(arguments)

    companion object {
        // Both values are packed by MoccaListFragment.createArguments under "extra_bundle"; a null
        // or blank key preselects nothing.
        fun createIntent(context: Context, ivrKey: String? = null, navigateUpToHelp: Boolean = false): Intent {
            return Intent(context, MoccaListActivity::class.java).apply {
                putExtra("extra_bundle", MoccaListFragment.createArguments(ivrKey, navigateUpToHelp))
            }
        }
    }
}
