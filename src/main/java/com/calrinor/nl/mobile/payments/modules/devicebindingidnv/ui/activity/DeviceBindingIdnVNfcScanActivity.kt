/*
 * Hosts NfcScanFragment in the device binding flow. The RegistrationValue from the intent extras
 * is handed to the fragment when onCreate starts it through DeviceBindingIdnVNavigator, and finish
 * adds the navigator's finishing animation.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.deviceBindingIdnv.NfcScanFragment
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import kotlin.LazyThreadSafetyMode

class DeviceBindingIdnVNfcScanActivity : MigrationBaseActivity(), TimerExpiryListener {

    /**
     * Runs the default from TimerExpiryListener when the timer expires.
     */
    override fun onTimerExpired() {
        super<TimerExpiryListener>.onTimerExpired()
    }

    /**
     * Unsynchronized lazy lookup of "navigation_payload". Either missing extras or a missing entry
     * throws IllegalArgumentException at the first read.
     */
    private val data: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        val extras = intent.extras ?: throw IllegalArgumentException(
            "Activity extras were not provided, use activityNavigationIntent function with payload provided")
        extras.getParcelable<RegistrationValue>("navigation_payload") ?: throw IllegalArgumentException(
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // NfcScanFragment gets the same payload object this activity received.
        DeviceBindingIdnVNavigator.startFragmentScreen(this, savedInstanceState,
            FragmentNavigationIntent2(NfcScanFragment::class, data, false,
                NavigationAnimations.DEFAULT.enterAnimation, NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation, NavigationAnimations.DEFAULT.popExitAnimation))
    }

    override fun finish() {
        super.finish()
        DeviceBindingIdnVNavigator.finishWithAnimation(this)
    }
}
