/*
 * Hosts IdnvDailyLimitFragment as one screen of the device binding flow. The RegistrationValue
 * payload is read from the launching intent's extras and handed to the fragment through
 * DeviceBindingIdnVNavigator in onCreate. The back key is gated on the fragment's active state,
 * and finish always ends with the navigator's finishing animation.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import android.os.Bundle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.deviceBindingIdnv.IdnvDailyLimitFragment
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import util.scroll.ActiveStateListener
import kotlin.LazyThreadSafetyMode

class DeviceBindingIdnVDailyLimitActivity : MigrationBaseActivity(), TimerExpiryListener {

    /**
     * Runs the default implementation from TimerExpiryListener.
     */
    override fun onTimerExpired() {
        super<TimerExpiryListener>.onTimerExpired()
    }

    /**
     * Resolved on first read, which happens in onCreate, so a missing payload fails when the
     * activity starts. NONE skips locking because only onCreate, on the main thread, reads it.
     */
    private val data: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        val extras = intent.extras ?: throw IllegalArgumentException(
            "Activity extras were not provided, use activityNavigationIntent function with payload provided")
        extras.getParcelable<RegistrationValue>("navigation_payload") ?: throw IllegalArgumentException(
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DeviceBindingIdnVNavigator.startFragmentScreen(this, savedInstanceState,
            FragmentNavigationIntent2(IdnvDailyLimitFragment::class, data, false,
                NavigationAnimations.DEFAULT.enterAnimation, NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation, NavigationAnimations.DEFAULT.popExitAnimation))
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.simple_fragment_container)
        // Back is only handled while the hosted fragment is an ActiveStateListener
        (fragment as? ActiveStateListener)?.let {
            // An active fragment swallows the press; only an inactive one lets the default back
            // handling run.
            if (!it.isActive()) {
                super.onBackPressed()
            }
        }
    }

    override fun finish() {
        super.finish()
        DeviceBindingIdnVNavigator.finishWithAnimation(this)
    }
}
