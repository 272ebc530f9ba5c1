/*
 * Activity for choosing the identification method: it requires a RegistrationValue payload in its
 * intent extras and hands it to ChooseMethodFragment via DeviceBindingIdnVNavigator with the
 * default animations. finish runs the standard finish and then the navigator's
 * finishWithAnimation. A companion factory builds the explicit intent used to start it.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.deviceBindingIdnv.ChooseMethodFragment
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations

class DeviceBindingIdnVChooseMethodActivity : MigrationBaseActivity(), TimerExpiryListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // data is evaluated while building this intent, so the payload check runs during onCreate.
        DeviceBindingIdnVNavigator.startFragmentScreen(
            this,
            savedInstanceState,
            FragmentNavigationIntent2(
                ChooseMethodFragment::class,
                data,
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
        )
    }

    override fun finish() {
        super.finish()
        DeviceBindingIdnVNavigator.finishWithAnimation(this)
    }

    // Payload passed to this activity under the "navigation_payload" extra
    private val data: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        // requireNotNull throws IllegalArgumentException when the intent has no extras at all.
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        requireNotNull(extras.getParcelable<RegistrationValue>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        }
    }

    companion object {

        /**
         * find a suitable intent to start activity
         *
         * @param from you can use your current context
         *
         * @return new created Intent ref.
         */
        internal fun createIntent(from: Context): Intent {
            // The intent has no extras, so a caller must add the RegistrationValue under
            // navigation_payload before starting it, or data will throw in onCreate.
            return Intent(from, DeviceBindingIdnVChooseMethodActivity::class.java)
        }
    }
}
