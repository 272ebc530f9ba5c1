/*
 * Hosts the address entry fragment and passes it the payload from the launching intent. It also
 * sends onboarding-flow navigation events and timer expiry to this screen. On a fresh start it
 * adds the fragment once; after recreation the fragment manager restores it, so only the event
 * observer is attached again. Entry and finish use opposite slide animations.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.get
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents
import kotlin.LazyThreadSafetyMode

internal class COBDataEntryAddressActivity : MigrationBaseActivity() {

    /**
     * Read lazily on first use without synchronization, so only touch it from the main thread; it
     * fails fast if the extras or the navigation_payload entry are missing.
     */
    private val payload: Parcelable by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(intent.extras) { "Activity extras were not provided, use activityNavigationIntent function with payload provided" }
            .getParcelable<Parcelable>("navigation_payload")
            ?: throw IllegalArgumentException("Activity has extras, but no payload, use activityNavigationIntent method with payload provided")
    }

    /**
     * Looked up again on every access from the onboarding scope's current flow, not cached.
     */
    private val onTimeExpiredDelegate: NavigationEvents get() = get<OnboardingScopeManager>().flow.get<NavigationEvents>()

    override fun onTimerExpired() {
        onTimeExpiredDelegate.logout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        // Only on first creation; replacing again after recreation would discard the fragment the
        // system restored with its state.
        if (savedInstanceState == null) {
            // The payload is cast to Bundle, so a launcher that passes another Parcelable type
            // causes a ClassCastException here.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.simple_fragment_container,
                    DataEntryAddressFragment.newInstance(payload as Bundle),
                    DataEntryAddressFragment::class.java.simpleName
                )
                .commit()
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }

        // The activity is the lifecycle owner, so events arrive only while it is started and the
        // observer is removed on destroy.
        onTimeExpiredDelegate.events.observe(this, Observer {
            it.navigateFrom(this)
        })
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the reverse slide replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }
}
