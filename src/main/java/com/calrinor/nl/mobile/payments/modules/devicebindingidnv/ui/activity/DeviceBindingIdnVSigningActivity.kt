/*
 * Shows the device binding signing fragment inside this activity. The payload from the intent
 * extras goes into a FragmentNavigationIntent2 that DeviceBindingIdnVNavigator.startFragmentScreen
 * uses to set the layout and add the fragment, and finish() plays the reverse slide transition.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.deviceBindingIdnv.DeviceBindingSigningFragment
import util.navigation6.FragmentNavigationIntent2
import com.calrinor.nl.mobile.payments.R

/**
 * Activity encapsulating the view for device binding DeviceBindingSigningFragment screen
 *
 * The payload provided when launching the screen is forwarded
 * to the Fragment started within this Activity
 */
class DeviceBindingIdnVSigningActivity : MigrationBaseActivity(), TimerExpiryListener {
    // Payload passed in the intent extras under "navigation_payload"
    private val data: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        // A missing extras bundle throws IllegalArgumentException with the message below.
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        requireNotNull(extras.getParcelable<RegistrationValue>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The payload is read on every onCreate, recreation included, because this argument is
        // built before the call; only the fragment navigation is skipped when savedInstanceState
        // is non-null.
        DeviceBindingIdnVNavigator.startFragmentScreen(
            this,
            savedInstanceState,
            FragmentNavigationIntent2(
                DeviceBindingSigningFragment::class,
                data,
                false,
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit
            )
        )
    }

    override fun finish() {
        super.finish()
        // Called right after super.finish() so the closing slides (in from left, out to right)
        // mirror the entry animation.
        DeviceBindingIdnVNavigator.finishWithAnimation(this)
    }
}
