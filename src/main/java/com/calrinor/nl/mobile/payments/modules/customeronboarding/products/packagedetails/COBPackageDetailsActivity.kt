package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import org.koin.android.ext.android.get
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents
import util.timer.TimerControl

/**
 * Activity with the details of the selected package; the router's bundle arrives as the fragment's
 * arguments.
 */
class COBPackageDetailsActivity : SimpleSupportFragmentActivity() {

    override fun getFragment(args: Bundle): Fragment = PackageDetailsFragment.newInstance(args)

    override fun onTimerExpired() {
        get<OnboardingScopeManager>().flow.get<NavigationEvents>().logout()
    }

    override fun getInteractionTimeoutManager(): TimerControl? = null
}
