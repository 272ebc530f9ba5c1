/*
 * Hosts IdnvEnterPinFragment in the device binding flow. onCreate reads the RegistrationValue
 * payload from the intent extras and passes it to the fragment through DeviceBindingIdnVNavigator
 * with the default animations. finish adds the navigator's finishing animation, and back presses
 * use the inherited handling.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.deviceBindingIdnv.IdnvEnterPinFragment
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import kotlin.LazyThreadSafetyMode

class DeviceBindingIdnVEnterPinActivity : MigrationBaseActivity(), TimerExpiryListener {

    override fun onTimerExpired() {
        super<TimerExpiryListener>.onTimerExpired()
    }

    /**
     * Throws IllegalArgumentException when the extras or the "navigation_payload" entry are
     * missing. It is first read in onCreate, so the failure surfaces at startup.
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
            FragmentNavigationIntent2(IdnvEnterPinFragment::class, data, false,
                NavigationAnimations.DEFAULT.enterAnimation, NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation, NavigationAnimations.DEFAULT.popExitAnimation))
    }

    override fun finish() {
        // The navigator's animation call runs after super.finish(), on every finish of this
        // activity.
        super.finish()
        DeviceBindingIdnVNavigator.finishWithAnimation(this)
    }
}
