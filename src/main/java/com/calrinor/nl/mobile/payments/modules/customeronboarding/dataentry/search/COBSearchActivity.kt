/*
 * Hosts the customer onboarding search screen with no interaction timeout. It reads the navigation
 * payload bundle from its intent extras and hands it unchanged to CobSearchFragment as its
 * arguments.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.extensions.doNothing
import util.timer.TimerControl

class COBSearchActivity : SimpleSupportFragmentActivity() {

    /**
     * Fails fast with IllegalArgumentException if the intent has no extras or has no bundle under
     * navigation_payload.
     */
    private val payload: Bundle by lazy(LazyThreadSafetyMode.NONE) {
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        requireNotNull(extras.getParcelable<Bundle>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        }
    }

    override fun getInteractionTimeoutManager(): TimerControl? = null

    override fun onTimerExpired() = doNothing()

    override fun getFragment(bundle: Bundle?): Fragment? = CobSearchFragment.newInstance(payload)

}
