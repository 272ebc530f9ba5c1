package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.deviceBindingIdnv.MisnapScanFragment
import util.navigation6.FragmentNavigationIntent2
import com.calrinor.nl.mobile.payments.R

/**
 * Activity encapsulating the view for device binding MisnapScanFragment screen
 *
 * The payload provided when launching the screen is forwarded
 * to the Fragment started within this Activity
 */
class DeviceBindingIdnVScanActivity : MigrationBaseActivity(), TimerExpiryListener {
    // Payload passed in the intent extras under "navigation_payload"
    private val data: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        // Read lazily from onCreate, without synchronization. Missing extras throw
        // IllegalArgumentException, so a bad launch fails immediately.
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        // A bundle lacking the payload key also throws, which guarantees the scan fragment a
        // non-null RegistrationValue.
        requireNotNull(extras.getParcelable<RegistrationValue>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DeviceBindingIdnVNavigator.startFragmentScreen(
            this,
            savedInstanceState,
            FragmentNavigationIntent2(
                MisnapScanFragment::class,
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
        // Called after super.finish() so this pair of slide animations replaces the default close
        // transition.
        DeviceBindingIdnVNavigator.finishWithAnimation(this)
    }
}
