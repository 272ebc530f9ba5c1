/*
 * Hosts DeviceBindingIdnvFingerprintAwarenessFragment in the device binding flow, passing it the
 * RegistrationValue carried in the intent extras. The payload is read lazily when onCreate starts
 * the fragment through DeviceBindingIdnVNavigator with the default enter, exit and pop animations.
 * finish adds the navigator's finishing animation.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.deviceBindingIdnv.DeviceBindingIdnvFingerprintAwarenessFragment
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import kotlin.LazyThreadSafetyMode

class DeviceBindingIdnVFingerprintAwarenessActivity : MigrationBaseActivity(), TimerExpiryListener {

    /**
     * Delegates to TimerExpiryListener's own implementation.
     */
    override fun onTimerExpired() {
        super<TimerExpiryListener>.onTimerExpired()
    }

    /**
     * A missing extras bundle or a missing "navigation_payload" entry throws
     * IllegalArgumentException on the first read in onCreate.
     */
    private val data: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        val extras = intent.extras ?: throw IllegalArgumentException(
            "Activity extras were not provided, use activityNavigationIntent function with payload provided")
        extras.getParcelable<RegistrationValue>("navigation_payload") ?: throw IllegalArgumentException(
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The false argument and the four DEFAULT animations match the other screens of this flow.
        DeviceBindingIdnVNavigator.startFragmentScreen(this, savedInstanceState,
            FragmentNavigationIntent2(DeviceBindingIdnvFingerprintAwarenessFragment::class, data, false,
                NavigationAnimations.DEFAULT.enterAnimation, NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation, NavigationAnimations.DEFAULT.popExitAnimation))
    }

    override fun finish() {
        super.finish()
        DeviceBindingIdnVNavigator.finishWithAnimation(this)
    }
}
