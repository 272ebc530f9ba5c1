/*
 * Hosts TaxCountrySearchFragment as a screen that slides up on entry and slides down on finish,
 * with no interaction timeout. createIntent nests the fragment's arguments as a bundle extra, so
 * callers pass only the onboarding data.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.extensions.doNothing
import util.timer.TimerControl

/**
 * Activity to handle the Search Functionality. Hosts the TaxCountrySearchFragment.
 */
class COBDataEntryTaxSearchCountryActivity : SimpleSupportFragmentActivity() {

    override fun getFragment(args: Bundle): Fragment {
        val f = TaxCountrySearchFragment()
        f.arguments = args
        // Set while the fragment is built, so the entering transition slides this screen up while
        // the previous one fades out.
        overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
        return f
    }

    override fun onTimerExpired() = doNothing()

    override fun finish() {
        super.finish()
        // Set after super.finish so the closing transition slides this screen down; 0 gives the
        // returning screen no enter animation.
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    companion object {

        fun createIntent(context: Context, onboardingDataDomain: OnboardingDataDomain): Intent {
            val resultIntent = Intent(context, COBDataEntryTaxSearchCountryActivity::class.java)
            val bundle = TaxCountrySearchFragment.ArgumentsFactory.createArguments(onboardingDataDomain)
            resultIntent.putExtra("extra_bundle", bundle)
            return resultIntent
        }
    }

    override fun getInteractionTimeoutManager(): TimerControl? = null
}
