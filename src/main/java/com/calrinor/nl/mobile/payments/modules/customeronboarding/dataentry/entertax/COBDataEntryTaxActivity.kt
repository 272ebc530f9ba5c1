/*
 * Hosts DataEntryTaxFragment in a plain container activity, handing it the Bundle received under
 * "navigation_payload" through a fragment navigation intent with default animations. It also
 * observes navigation events from the onboarding scope, logs out through the same scope when the
 * session timer expires, and plays slide transitions on entry and on finish.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import android.os.Bundle
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.get
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import util.sw.NavigationEvents
import util.onboardingscope.OnboardingScopeManager

class COBDataEntryTaxActivity : MigrationBaseActivity() {

    /**
     * Without synchronization, and read only from onCreate here; it throws
     * IllegalArgumentException when extras or the payload are missing, and ClassCastException if
     * the payload is a Parcelable that is not a Bundle.
     */
    private val payload: Bundle by lazy(LazyThreadSafetyMode.NONE) {
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        requireNotNull(extras.getParcelable<Parcelable>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method " +
                    "with payload provided"
        } as Bundle
    }

    // Resolved from the onboarding scope on every access
    private val onTimeExpiredDelegate: NavigationEvents
        get() = get<OnboardingScopeManager>().flow.get<NavigationEvents>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.core_simple_fragment_activity)

        // Only on first creation; after recreation the fragment manager restores the fragment, so
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val navigationIntent = FragmentNavigationIntent2(
                DataEntryTaxFragment::class,
                payload,
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
            navigationIntent.navigateFrom(
                this,
                false,
                android.R.id.content,
                navigationIntent.destinationClass.java.canonicalName
            )
            overridePendingTransition(
                R.anim.slide_in_from_right_fast,
                R.anim.slide_out_from_left_fast
            )
        }

        // Observed with this activity as lifecycle owner, so events arrive only while it is active
        // and observing stops when it is destroyed.
        onTimeExpiredDelegate.events.observe(this) { it.navigateFrom(this) }
    }

    override fun onTimerExpired() {
        // The getter resolves NavigationEvents from the scope again here, so logout goes to
        // whatever instance the current scope holds.
        onTimeExpiredDelegate.logout()
    }

    override fun finish() {
        super.finish()

        // Called after super.finish so the reverse slide replaces the closing transition.
        overridePendingTransition(
            R.anim.slide_in_from_left_fast,
            R.anim.slide_out_from_right_fast
        )
    }
}
