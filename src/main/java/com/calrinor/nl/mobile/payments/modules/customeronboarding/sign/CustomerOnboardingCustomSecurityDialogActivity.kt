/*
 * Hosts a SecurityCodeFragment built from a Bundle of onboarding data as a dialog-style screen. It
 * fades in on creation and fades out on finish. Interaction timeout is switched off, so timer
 * expiry does nothing.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.sign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.extensions.doNothing
import util.timer.TimerControl

class CustomerOnboardingCustomSecurityDialogActivity : SimpleSupportFragmentActivity() {

    companion object {
        /**
         * Carries the onboarding data under "extra_bundle", built by
         * SecurityCodeFragment.createArguments.
         */
        fun createIntent(context: Context, onboardingData: OnboardingDataDomain): Intent {
            return Intent(
                context,
                CustomerOnboardingCustomSecurityDialogActivity::class.java
            ).also { intent ->
                intent.putExtra(
                    "extra_bundle",
                    SecurityCodeFragment.createArguments(onboardingData)
                )
            }
        }
    }

    /**
     * The same args go to newInstance and are then assigned again as arguments, so the fragment
     * ends up with args whatever newInstance sets.
     */
    override fun getFragment(args: Bundle): Fragment {
        return SecurityCodeFragment.newInstance(args).apply {
            arguments = args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate to replace the default enter animation with a fade; exit 0
        // means no animation.
        overridePendingTransition(R.anim.fade_in_fast, 0)
    }

    override fun finish() {
        super.finish()
        // Called right after super.finish, where overridePendingTransition takes effect, so this
        // screen fades out.
        overridePendingTransition(0, R.anim.fade_out_fast)
    }

    // No interaction timeout for this dialog.
    override fun getInteractionTimeoutManager(): TimerControl? {
        return null
    }

    override fun onTimerExpired() {
        // Left as a no-op, matching the null timeout manager.
        doNothing()
    }
}
