package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.deviceBindingIdnv.PrivacyConsentFragment
import util.navigation6.FragmentNavigationIntent2
import com.calrinor.nl.mobile.payments.R

/**
 * Activity encapsulating the view for device binding Privacy Consent Fragment.
 *
 * The payload provided when launching the screen is forwarded
 * to the Fragment started within this Activity
 */
class DeviceBindingIdnVPrivacyConsentActivity : MigrationBaseActivity(), TimerExpiryListener {
    // Payload passed in the intent extras under "navigation_payload"
    private val data: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved on first access in onCreate. A launch without extras fails fast with
        // IllegalArgumentException instead of showing an empty screen.
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        // Extras without RegistrationValue under this key also throw, so the fragment always
        // receives a non-null payload.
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
                PrivacyConsentFragment::class,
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
        // Set right after super.finish(), where Android picks up the pending transition for the
        // closing activity.
        DeviceBindingIdnVNavigator.finishWithAnimation(this)
    }
}
