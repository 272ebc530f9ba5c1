/*
 * Hosts the FATCA tax fragment and passes it the navigation payload bundle from the launching
 * intent, on first creation only. After a recreation the fragment manager restores the existing
 * fragment, so the payload is not read again. Navigation events from the onboarding flow are
 * observed for the activity's lifetime, and each one is told to navigate from here. An expired
 * timer triggers logout through the same delegate.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca

import android.os.Bundle
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents

internal class COBDataEntryTaxFatcaActivity : MigrationBaseActivity(){

    // Region lazy values

    private val payload: Bundle by lazy(LazyThreadSafetyMode.NONE) {
        // Throws when the intent has no extras or lacks the navigation_payload entry; no locking
        // because it is read only from onCreate.
        val extras = intent.extras ?: throw IllegalArgumentException(
            "Activity extras were not provided, " +
                "use activityNavigationIntent function with payload provided"
        )
        extras.getParcelable<Bundle>("navigation_payload")
            ?: throw IllegalArgumentException(
                "Activity has extras, but no payload, " +
                    "use activityNavigationIntent method with payload provided"
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                val fragment = TaxFatcaFragment().apply {
                    arguments = payload
                }
                replace(R.id.simple_fragment_container, fragment, TaxFatcaFragment::class.java.simpleName)
                commit()
                // Slides in from the right; finish plays the mirror-image slide back.
                overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
            }
        }

        getOnTimeExpiredDelegate().events.observe(
            this,
            Observer {
            it.navigateFrom(this)
            }
        )
    }

    override fun onTimerExpired() {
        getOnTimeExpiredDelegate().logout()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    // Resolved from the onboarding scope held by the root Koin scope
    private fun getOnTimeExpiredDelegate(): NavigationEvents {
        return get<OnboardingScopeManager>().flow.get()
    }
}
