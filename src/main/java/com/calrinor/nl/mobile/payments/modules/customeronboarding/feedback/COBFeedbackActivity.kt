/*
 * Shows the customer onboarding feedback screen. It reads a Bundle payload from the launch intent
 * and gives it to a FeedbackFragment placed in a single container. Navigation events come from the
 * onboarding flow scope held by OnboardingScopeManager. The activity observes those events to
 * navigate, and asks them to log out when the session timer expires. Pressing back leaves
 * onboarding for SaldoLauncherActivity in a fresh task and clears that scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents
import org.koin.android.ext.android.get

class COBFeedbackActivity : MigrationBaseActivity() {

    /**
     * Backing field to hold Intent.extra payload.
     */
    private val payload: Bundle by lazy(LazyThreadSafetyMode.NONE) {
        // Evaluated only on first access, which happens during the first onCreate. Missing extras
        // fail fast with IllegalArgumentException instead of showing an empty screen.
        val extras = intent.extras
            ?: throw IllegalArgumentException(
                "Activity extras were not provided, use activityNavigationIntent " +
                    "function with payload provided"
            )
        val parcelable = extras.getParcelable<Parcelable>("navigation_payload")
            ?: throw IllegalArgumentException(
                "Activity has extras, but no payload, use activityNavigationIntent " +
                    "method with payload provided"
            )
        // A payload that is not a Bundle throws ClassCastException here.
        parcelable as Bundle
    }

    /**
     * Navigation events from the onboarding flow scope.
     */
    private val onTimeExpiredDelegate: NavigationEvents
        get() {
            // Resolved again on every access, so each use looks up the current flow scope and
            // needs that scope to still exist.
            val scopeManager: OnboardingScopeManager =
                get<OnboardingScopeManager>()
            return scopeManager.flow.get<NavigationEvents>()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.core_simple_fragment_activity)

        // After recreation the fragment manager restores the fragment itself, so replacing it
        // again would reset its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.simple_fragment_container,
                    FeedbackFragment.newInstance(payload),
                    FeedbackFragment::class.java.simpleName
                )
                commit()
            }

            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }

        // Registered on every onCreate and bound to this activity's lifecycle; each emitted
        // navigation intent is launched from this activity.
        onTimeExpiredDelegate.events.observe(
            this,
            Observer { intent ->
                intent.navigateFrom(this)
            }
        )
    }

    override fun onTimerExpired() {
        onTimeExpiredDelegate.logout()
    }

    override fun finish() {
        super.finish()

        // Called after super.finish so the reverse slide replaces the default exit transition,
        // mirroring the entry animation.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    /**
     * super is not called. CLEAR_TASK with NEW_TASK drops the whole back stack, then the
     * onboarding scope is cleared.
     */
    override fun onBackPressed() {
       val intent =  Intent(this, SaldoLauncherActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)

        val scopeManager: OnboardingScopeManager =
            get<OnboardingScopeManager>()
        scopeManager.clear()
    }

    companion object {
        const val EXTRA_BUNDLE = "extra_bundle"

        /**
         * The domain object is stored under "ONBOARDING_DATA_DOMAIN" in a bundle handed to
         * ActivityNavigationIntent.
         */
        fun createLauncher(onboardingDataDomain: OnboardingDataDomain): NavigationIntent<COBFeedbackActivity> {
            val bundle = Bundle()
            bundle.putParcelable("ONBOARDING_DATA_DOMAIN", onboardingDataDomain)
            return ActivityNavigationIntent(COBFeedbackActivity::class, bundle, null, 0, false)
        }
    }
}
