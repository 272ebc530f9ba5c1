/*
 * Hosts LanguageSettingsFragment and installs the Koin-provided fragment factory so the fragment's
 * constructor argument can be supplied. Back presses and timer expiry are forwarded to the
 * LanguageSettingsViewModel that the fragment shares through the activity scope.
 */
package com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.get
import util.extensions.fragmentOf

class LanguageSettingsActivity : MigrationBaseActivity() {

    private val viewModel: LanguageSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because the fragment manager restores
        // saved fragments there and cannot rebuild LanguageSettingsFragment without it.
        val fragmentFactory: LanguageFragmentFactory = get()
        supportFragmentManager.fragmentFactory = fragmentFactory
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation; after recreation the restored fragment is
        // already attached, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            showFragment()
        }
    }

    override fun onTimerExpired() {
        viewModel.logout()
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    private fun showFragment() {
        supportFragmentManager.commit {
            add(
                android.R.id.content,
                fragmentOf(LanguageSettingsFragment::class),
                "LANGUAGE_SETTINGS_FRAGMENT"
            )
        }
    }

    companion object {

        @JvmStatic
        fun getStartIntent(
            context: Context
        ) = Intent(context, LanguageSettingsActivity::class.java)
    }
}
