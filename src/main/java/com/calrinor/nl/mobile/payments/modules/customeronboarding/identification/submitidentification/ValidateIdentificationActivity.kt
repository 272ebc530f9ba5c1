/*
 * Shows ValidateIdentificationFragment through the SimpleSupportFragmentActivity base, which
 * passes the arguments to getFragment. newIntent stores the fragment arguments under the
 * "extra_bundle" extra. This screen ignores timer expiry and supplies no interaction timeout
 * control, and its enter and exit slides mirror each other.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.extensions.doNothing
import util.timer.TimerControl

internal class ValidateIdentificationActivity : SimpleSupportFragmentActivity() {

    /**
     * Applies the enter slide while the fragment is built, so it plays when the screen opens.
     */
    override fun getFragment(args: Bundle): Fragment {
        val fragment = ValidateIdentificationFragment.newInstance()
        fragment.arguments = args

        overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)

        return fragment
    }

    override fun onTimerExpired() {
        doNothing()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    /**
     * Returns no TimerControl, which, together with the empty onTimerExpired, leaves this screen
     * without an interaction timeout of its own.
     */
    override fun getInteractionTimeoutManager(): TimerControl? {
        return null
    }

    companion object {

        fun newIntent(context: Context, onboardingDataDomain: OnboardingDataDomain): Intent {
            val intent = Intent(context, ValidateIdentificationActivity::class.java)
            // The key is the literal "extra_bundle", and the value is the argument bundle built by
            // the fragment from the onboarding data.
            intent.putExtra("extra_bundle", ValidateIdentificationFragment.createArguments(onboardingDataDomain))
            return intent
        }
    }
}
