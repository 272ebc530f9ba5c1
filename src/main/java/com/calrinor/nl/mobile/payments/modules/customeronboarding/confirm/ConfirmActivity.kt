/*
 * Hosts the confirm fragment in a single-fragment activity. The bundle that getFragment receives
 * becomes the fragment's arguments, and the fragment slides in from the right; finishing slides it
 * back the other way. No timer is returned, so there is no interaction timeout.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.extensions.doNothing
import util.timer.TimerControl

internal class ConfirmActivity : SimpleSupportFragmentActivity() {

    override fun getFragment(args: Bundle): Fragment {
        return COBConfirmFragment
            .newInstance()
            .apply {
                this.arguments = args
            }
            .also {
                overridePendingTransition(
                    R.anim.slide_in_from_right_fast,
                    R.anim.slide_out_from_left_fast
                )
            }
    }

    /**
     * With no timer returned, there is no interaction timeout, so onTimerExpired is left as a
     * no-op.
     */
    override fun getInteractionTimeoutManager(): TimerControl? = null

    override fun onTimerExpired() = doNothing()

    override fun finish() {
        super.finish()
        // Called after super.finish so that the reverse slide replaces the default exit animation.
        overridePendingTransition(
            R.anim.slide_in_from_left_fast,
            R.anim.slide_out_from_right_fast
        )
    }

    companion object {

        fun createArguments(onboardingDataDomain: OnboardingDataDomain) =
            COBConfirmFragment.createArguments(onboardingDataDomain)

        /**
         * Builds the arguments through the fragment's own createArguments and stores them under
         * the "extra_bundle" extra.
         */
        fun createIntent(context: Context, onboardingDataDomain: OnboardingDataDomain): Intent {
            val extras = createArguments(onboardingDataDomain)
            return Intent(context, ConfirmActivity::class.java).putExtra("extra_bundle", extras)
        }
    }
}
