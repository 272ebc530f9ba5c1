/*
 * Hosts DeviceBindingIdnvInstructionsFragment and, unlike the sibling screens, builds its own
 * launch intent. createNavigationIntent stores the given instructions inside a copy of the
 * RegistrationValue. onCreate reads that copy back from the extras and forwards it to the fragment
 * through DeviceBindingIdnVNavigator. Timer expiry uses TimerExpiryListener's implementation, and
 * finish adds the navigator's finishing animation.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.deviceBindingIdnv.DeviceBindingIdnvInstructionsFragment
import util.navigation6.ActivityNavigationIntent
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import util.navigation6.NavigationIntent
import kotlin.LazyThreadSafetyMode

class DeviceBindingIdnVInstructionsActivity : MigrationBaseActivity(), TimerExpiryListener {

    companion object {
        /**
         * copy() leaves the caller's RegistrationValue unchanged and replaces only its
         * instructions. The result targets this activity with that payload, and passes null, 0 and
         * false for the remaining arguments.
         */
        fun createNavigationIntent(registrationData: com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue,
                                          instructions: DeviceBindingIdnVInstructions): NavigationIntent<DeviceBindingIdnVInstructionsActivity> {
            return ActivityNavigationIntent(DeviceBindingIdnVInstructionsActivity::class,
                registrationData.copy(instructions = instructions), null, 0, false)
        }
    }

    /**
     * Forwards to TimerExpiryListener's implementation.
     */
    override fun onTimerExpired() {
        super<TimerExpiryListener>.onTimerExpired()
    }

    private val data: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        // Throws IllegalArgumentException if the activity was started without extras or without
        // "navigation_payload", for example by an intent not built with
        // createNavigationIntent.
        val extras = intent.extras ?: throw IllegalArgumentException(
            "Activity extras were not provided, use activityNavigationIntent function with payload provided")
        extras.getParcelable<RegistrationValue>("navigation_payload") ?: throw IllegalArgumentException(
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided")
    }

    /**
     * Reading data here resolves the lazy payload on the main thread during creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment receives the same payload, including the instructions set by
        // createNavigationIntent.
        DeviceBindingIdnVNavigator.startFragmentScreen(this, savedInstanceState,
            FragmentNavigationIntent2(DeviceBindingIdnvInstructionsFragment::class, data, false,
                NavigationAnimations.DEFAULT.enterAnimation, NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation, NavigationAnimations.DEFAULT.popExitAnimation))
    }

    override fun finish() {
        // The navigator runs after super.finish(), so it acts on an activity already marked as
        // finishing.
        super.finish()
        DeviceBindingIdnVNavigator.finishWithAnimation(this)
    }
}
