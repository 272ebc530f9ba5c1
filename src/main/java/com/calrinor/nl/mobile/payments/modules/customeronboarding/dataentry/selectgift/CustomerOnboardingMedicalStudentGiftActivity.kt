/*
 * Hosts the medical student gift selection screen as a single fragment inside a
 * SimpleSupportFragmentActivity. createIntent packs the caller's extras into the launching Intent,
 * getFragment builds MedicalStudentGiftFragment from the arguments bundle and applies a
 * right-to-left slide transition, and onTimerExpired logs the user out through the onboarding
 * flow's navigation events. No interaction timeout manager is supplied.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.selectgift

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import org.koin.android.ext.android.get
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents
import util.timer.TimerControl

/**
 * Activity with gift selection.
 */
class CustomerOnboardingMedicalStudentGiftActivity : SimpleSupportFragmentActivity() {

    /**
     * Factory for creating the appropriate Intent for [CustomerOnboardingMedicalStudentGiftActivity].
     */
    companion object {

        /**
         * Returns the appropriate Intent for [CustomerOnboardingMedicalStudentGiftActivity].
         */
        fun createIntent(context: Context?, extras: Bundle?): Intent {
            return Intent(context, CustomerOnboardingMedicalStudentGiftActivity::class.java).apply {
                // When extras is null the Intent carries no "extra_bundle" entry at all, rather
                // than an empty bundle.
                extras?.let { putExtra("extra_bundle", it) }
            }
        }
    }

    override fun getFragment(args: Bundle): Fragment {
        return MedicalStudentGiftFragment.newInstance(args).also {
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }
    }

    override fun onTimerExpired() {
        // Resolves OnboardingScopeManager from Koin, then fetches NavigationEvents from that
        // manager's flow scope, so logout goes through the current onboarding flow's navigation
        // rather than a global instance.
        get<OnboardingScopeManager>().flow.get<NavigationEvents>().logout()
    }

    override fun getInteractionTimeoutManager(): TimerControl? =
            null
}
