/*
 * Activity that hosts the account number step: on creation it asks DeviceBindingIdnVNavigator to
 * show IdnVAccountNumberFragment with the default enter, exit and pop animations, and on finish it
 * calls the navigator's finishWithAnimation after the normal finish.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.deviceBindingIdnv.IdnVAccountNumberFragment
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations

internal class DeviceBindingIdnVAccountNumberActivity : MigrationBaseActivity(), TimerExpiryListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the other activities here, this one passes no payload, so it reads no intent
        // extras.
        DeviceBindingIdnVNavigator.startFragmentScreen(
            this,
            savedInstanceState,
            FragmentNavigationIntent2(
                IdnVAccountNumberFragment::class,
                null,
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
}
