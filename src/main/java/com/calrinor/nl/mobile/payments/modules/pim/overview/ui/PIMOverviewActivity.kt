/*
 * Hosts the card overview screen. getFragment ignores the bundle and returns a new
 * PimOverviewFragment on each call, and getStartIntent builds an explicit intent for launching
 * this activity.
 */
package com.calrinor.nl.mobile.payments.modules.pim.overview.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class PIMOverviewActivity : SimpleSupportFragmentSaldoActivity() {
    override fun getFragment(bundle: Bundle?): Fragment = PimOverviewFragment()

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            return Intent(context, PIMOverviewActivity::class.java)
        }
    }
}
