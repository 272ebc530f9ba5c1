/*
 * Shows ThankYouFragment and routes navigation events from the current onboarding scope's flow
 * back through this activity. When the application-wide inactivity timer expires, it logs the user
 * out through the same NavigationEvents.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.thankyou

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import org.koin.android.ext.android.get
import util.sw.NavigationEvents
import util.onboardingscope.OnboardingScopeManager
import org.koin.core.qualifier.named
import util.timer.TimerControl

class ThankYouActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(bundle: Bundle?): Fragment {
        return ThankYouFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with this activity as lifecycle owner, so events are handled only while it is
        // active, and the observer is removed when it is destroyed.
        get<OnboardingScopeManager>().flow
            .get<NavigationEvents>()
            .events.observe(
                this,
                Observer { event -> event.navigateFrom(this@ThankYouActivity) })
    }

    override fun getInteractionTimeoutManager(): TimerControl {
        return get<TimerControl>(named("application_timeout_manager"))
    }

    override fun onTimerExpired() {
        get<OnboardingScopeManager>().flow
            .get<NavigationEvents>().logout()
    }
}
