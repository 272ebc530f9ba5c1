package com.calrinor.nl.mobile.payments.modules.customeronboarding.thankyou

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.injection.KoinContext
import util.sw.NavigationEvents
import util.onboardingscope.OnboardingScopeManager
import util.qualifier.QualifierFactory
import util.timer.TimerControl

class ThankYouActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(bundle: Bundle?): Fragment {
        return ThankYouFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the onboarding scope's navigation events to this activity, which is the
        // observer's lifecycle owner.
        KoinContext.getKoin(this).scopeRegistry.rootScope.get(OnboardingScopeManager::class, null, null).scope
            .get(NavigationEvents::class, null, null)
            .navigationIntents.observe(
                this,
                Observer { event -> event.navigateFromActivity(this@ThankYouActivity) })
    }

    /**
     * Uses the application-wide timeout manager, named "application_timeout_manager".
     */
    override fun getInteractionTimeoutManager(): TimerControl {
        return KoinContext.getKoin(this).scopeRegistry.rootScope
            .get(TimerControl::class, QualifierFactory.named("application_timeout_manager"), null)
    }

    /**
     * On inactivity expiry, logs out through the onboarding scope's NavigationEvents.
     */
    override fun onTimerExpired() {
        KoinContext.getKoin(this).scopeRegistry.rootScope.get(OnboardingScopeManager::class, null, null).scope
            .get(NavigationEvents::class, null, null).logout()
    }
}
