/*
 * Hosts the driving-licence extra data entry screen. On first creation it reads the Bundle payload
 * from the launching intent and adds the data entry fragment with that payload. On every creation
 * it subscribes to onboarding navigation events, so each event navigates from this activity. Timer
 * expiry is passed to the onboarding scope's logout, and entering and finishing use mirrored slide
 * animations.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.getKoin
import util.navigation6.NavigationAnimations
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationIntent
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents

class COBDriversLicenseExtraDataEntryActivity : MigrationBaseActivity() {

    /**
     * Resolved once, on first access, by NavigationPayloadProvider. NONE mode does no locking, so
     * reads must stay on one thread, as the reads in onCreate do.
     */
    private val payloadDelegate: Lazy<Parcelable> =
        lazy(LazyThreadSafetyMode.NONE, NavigationPayloadProvider(this))

    /**
     * Throws ClassCastException if the payload is a Parcelable other than a Bundle.
     */
    private val payload: Bundle
        get() = payloadDelegate.value as Bundle

    /**
     * Each read resolves OnboardingScopeManager from Koin again and calls flow.get(), so nothing
     * is cached in this activity.
     */
    private val onTimeExpiredDelegate: NavigationEvents
        get() = getKoin().get<OnboardingScopeManager>().flow.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        if (savedInstanceState == null) {
            // Show the data entry fragment only on first creation, tagged with its class name
            val navigationIntent: NavigationIntent<*> = FragmentNavigationIntent2(
                DriverLicenseExtraDataEntryFragment::class,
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
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }

        // Subscribed outside the first-creation check so that a recreated activity observes again.
        // The observer is tied to this activity's lifecycle.
        onTimeExpiredDelegate.events.observe(this, Observer<NavigationIntent<*>> {
            it.navigateFrom(this)
        })
    }

    override fun onTimerExpired() {
        onTimeExpiredDelegate.logout()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() to replace the default exit transition with the reverse of the
        // entry slide.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    companion object {
        fun createArguments(onboardingDataDomain: OnboardingDataDomain): Bundle =
            bundleOf("ONBOARDING_DATA_DOMAIN" to onboardingDataDomain)
    }
}
