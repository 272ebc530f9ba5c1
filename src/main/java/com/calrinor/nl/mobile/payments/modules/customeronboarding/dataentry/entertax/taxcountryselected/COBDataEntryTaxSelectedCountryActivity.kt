/*
 * Shows the tax-country-selected fragment as a single-fragment screen, sliding it in from the
 * right and out to the right on finish. Session timer expiry is ignored here, and the screen
 * supplies no interaction timeout manager.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.extensions.doNothing
import util.timer.TimerControl

class COBDataEntryTaxSelectedCountryActivity : SimpleSupportFragmentActivity() {

    companion object {
        /**
         * Builds the launch bundle with the fragment's own helper; getFragment then hands that
         * bundle to the fragment unchanged.
         */
        fun createArguments(onboardingData: OnboardingDataDomain?): Bundle =
            TaxCountrySelectedFragment.createArguments(onboardingData)
    }

    override fun getFragment(args: Bundle): Fragment {
        val fragment = TaxCountrySelectedFragment()
        fragment.setArguments(args)
        // Slides the new screen in from the right while the previous one leaves to the left.
        overridePendingTransition(
            R.anim.slide_in_from_right_fast,
            R.anim.slide_out_from_left_fast
        )
        return fragment
    }

    override fun onTimerExpired() {
        doNothing()
    }

    override fun getInteractionTimeoutManager(): TimerControl? = null

    override fun finish() {
        super.finish()

        // Runs after super.finish() so that the reverse slide, in from the left and out to the
        // right, replaces the default exit transition.
        overridePendingTransition(
            R.anim.slide_in_from_left_fast,
            R.anim.slide_out_from_right_fast
        )
    }
}
