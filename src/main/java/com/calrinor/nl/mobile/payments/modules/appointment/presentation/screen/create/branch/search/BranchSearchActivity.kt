/*
 * Hosts the branch search fragment in a screen with a white status bar. It closes with a
 * slide-down exit when the user goes back.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.extensions.updateStatusBarColor

class BranchSearchActivity : SimpleSupportFragmentSaldoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateStatusBarColor(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * The extras are ignored, so every launch shows a fresh search fragment.
     */
    override fun getFragment(intentExtras: Bundle?): BranchSearchFragment {
        return BranchSearchFragment()
    }

    override fun onBackPressed() {
        finish()
        // This runs after finish() so the closing screen slides down while the revealed screen
        // does not animate.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
    }

    companion object {
        fun createIntent(from: Context): Intent {
            // The intent carries no extras because the fragment needs none.
            return Intent(from, BranchSearchActivity::class.java)
        }
    }
}
