/*
 * Hosts the country selector fragment full screen and turns its navigation routes into an activity
 * result. The fragment pushes routes into CountrySelectorNavigator, which this activity obtains as
 * its own view model and observes. A dismissal finishes with RESULT_CANCELED, and a selection
 * finishes with RESULT_OK and the chosen country under KEY_SELECTED_COUNTRY. The current country
 * code from the starting intent is passed to the fragment as an argument.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import kotlin.LazyThreadSafetyMode
import util.extensions.withArguments
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CountrySelectorActivity : MigrationBaseActivity() {

    /**
     * Scoped to this activity, so the fragment's shared view model lookup receives this same
     * instance.
     */
    private val navigator by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(CountrySelectorNavigator::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second one.
        if (savedInstanceState == null) {
            val fragment = CountrySelectorFragment().withArguments(
                KEY_CURRENT_COUNTRY_CODE to intent.getStringExtra(KEY_CURRENT_COUNTRY_CODE)
            )
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, "COUNTRY_SELECTOR_FRAGMENT")
                .commit()
        }

        // Observed for the activity's lifetime, so routes the fragment emits reach
        // onNavigationRouteChanged while the activity is active.
        navigator.routes.observe(this, Observer { onNavigationRouteChanged(it) })
    }

    /**
     * When the interaction timer runs out, the launcher starts with a cleared task and passes the
     * interaction-timer logout reason to the login screen.
     */
    override fun onTimerExpired() {
        val loggedOutIntent = SaldoLauncherActivity.getStartIntentClearTask(
            this,
            LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
        )
        startActivity(loggedOutIntent)
    }

    private fun onNavigationRouteChanged(route: CountrySelectorNavigator.Route) {
        when (route) {
            is CountrySelectorNavigator.Route.Dismiss -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            is CountrySelectorNavigator.Route.Selection -> {
                val data = Intent().putExtra(KEY_SELECTED_COUNTRY, route.country)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    companion object {
        const val KEY_SELECTED_COUNTRY = "SELECTED_COUNTRY"
        const val KEY_CURRENT_COUNTRY_CODE = "CURRENT_COUNTRY_CODE"
    }
}
