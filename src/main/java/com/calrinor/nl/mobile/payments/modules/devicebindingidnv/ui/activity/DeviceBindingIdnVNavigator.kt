package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import util.navigation6.NavigationIntent

/**
 * A navigator for the device binding user journey
 */
object DeviceBindingIdnVNavigator {

    /**
     * Hosts a screen using a Fragment.
     *
     * Applies the enter transition, sets the simple fragment container layout and, when there is
     * no saved state, navigates to the fragment described by [fragmentIntent].
     *
     * @param bundle A bundle containing saved activity state
     */
    fun <T : Fragment> startFragmentScreen(
        activity: FragmentActivity,
        bundle: Bundle?,
        fragmentIntent: NavigationIntent<T>
    ) {
        // Called before the layout is set so the entering slide applies to this activity's launch.
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_fast,
            R.anim.slide_out_from_left_fast
        )
        // This must precede navigation because the fragment container id lives in this layout.
        activity.setContentView(R.layout.core_simple_fragment_activity)
        if (bundle == null) {
            // On recreation the fragment manager restores the fragment from saved state, and
            // navigating again would stack a second copy.
            fragmentIntent.navigateFrom(
                activity,
                false,
                R.id.simple_fragment_container,
                fragmentIntent.destinationClass.java.canonicalName
            )
        }
    }

    /**
     * Method to be called when finishing an activity hosting a fragment screen to apply transition
     * animation to it.
     */
    fun finishWithAnimation(activity: FragmentActivity) {
        activity.overridePendingTransition(
            R.anim.slide_in_from_left_fast,
            R.anim.slide_out_from_right_fast
        )
    }
}
