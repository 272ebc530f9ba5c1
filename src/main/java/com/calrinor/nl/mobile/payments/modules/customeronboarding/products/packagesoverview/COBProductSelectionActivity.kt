/*
 * Hosts the package selection screen and hands the onboarding payload to it. The payload is read
 * lazily from the "navigation_payload" extra and passed into the fragment factory, which builds
 * ProductSelectionFragment with that payload. On first creation the fragment is added into a
 * simple container layout; closing the activity plays a slide-out animation.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import android.os.Bundle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseActivity
import util.extensions.doNothing
import util.timer.TimerControl

/**
 * The activity that allows user to select one of available packages and understand the details.
 */
internal class COBProductSelectionActivity : BaseActivity() {

    // Payload handed over in the intent extras of the navigation intent
    val onboardingDataDomain: OnboardingDataDomain by lazy(LazyThreadSafetyMode.NONE) {
        // Throws IllegalArgumentException with this message when the activity was started without
        // any extras.
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        requireNotNull(extras.getParcelable<OnboardingDataDomain>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        }
    }

    override fun getInteractionTimeoutManager(): TimerControl? = null

    override fun onTimerExpired() = doNothing()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because fragments restored from saved state are rebuilt there
        // through the factory, and ProductSelectionFragment has no no-argument constructor.
        supportFragmentManager.fragmentFactory = PackagesOverviewFragmentFactory(onboardingDataDomain)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        // After recreation the fragment manager restores the existing fragment itself, so adding
        // it again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory
                .instantiate(classLoader, ProductSelectionFragment::class.java.name)
            supportFragmentManager.beginTransaction()
                .add(R.id.simple_fragment_container, fragment, null)
                .commit()
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so that this pair of animations replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    override fun getFragmentTag(): String = ""
}
