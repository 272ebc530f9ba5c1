/*
 * Hosts the verify-identification screen. On first creation it puts a
 * VerifyIdentificationFragment, built from the intent's navigation payload, into the container. On
 * every creation it observes the onboarding scope's NavigationEvents and runs each emitted intent
 * from this activity. When the timer expires, the same delegate logs out. Slide animations play on
 * entry and on finish.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification

import android.os.Bundle
import androidx.fragment.app.commit
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.get
import util.sw.NavigationEvents
import util.onboardingscope.OnboardingScopeManager

class COBVerifyIdentificationActivity : MigrationBaseActivity() {

    /**
     * Read on first access, which happens only when the fragment is first added. It throws
     * IllegalArgumentException if extras or the "navigation_payload" Bundle is absent.
     */
    private val payload: Bundle by lazy(LazyThreadSafetyMode.NONE) {
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        requireNotNull(extras.getParcelable<Bundle>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        }
    }

    /**
     * Resolved from Koin anew on each call, not cached in a field.
     */
    private fun getOnTimeExpiredDelegate() = get<OnboardingScopeManager>().flow.get<NavigationEvents>()

    override fun onTimerExpired() {
        getOnTimeExpiredDelegate().logout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        // Add the main fragment if there are no fragments yet
        if (savedInstanceState == null) {
            // The fragment is tagged with its class's canonical name.
            supportFragmentManager.commit {
                replace(
                    R.id.simple_fragment_container,
                    VerifyIdentificationFragment.newInstance(payload),
                    VerifyIdentificationFragment::class.java.canonicalName
                )
            }
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }
        // Navigate away whenever the delegate emits a navigation intent
        getOnTimeExpiredDelegate().events.observe(this) { navigationIntent ->
            navigationIntent.navigateFrom(this)
        }
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish, this plays the reverse of the entry slide.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }
}
