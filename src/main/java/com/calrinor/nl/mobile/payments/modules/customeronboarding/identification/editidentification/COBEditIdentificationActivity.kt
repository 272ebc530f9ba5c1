/*
 * Hosts the identification-editing screen by reading a Bundle from the launching intent's
 * "navigation_payload" extra and handing it to EditIdentificationFragment on a fresh start. It
 * plays slide animations on entry and on finish. For the activity's lifetime it observes
 * navigation events from the onboarding scope's NavigationEvents, and when the timer expires it
 * logs out through that same object.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.getKoin
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents

class COBEditIdentificationActivity : MigrationBaseActivity() {

    /**
     * The lazy has no synchronization, so read it on the main thread only. The cast throws
     * ClassCastException if the payload is a Parcelable other than a Bundle.
     */
    private val payload: Bundle by lazy(LazyThreadSafetyMode.NONE) { PayloadProvider(this)() as Bundle }

    /**
     * This is a getter, so the Koin lookup runs again on every access rather than once.
     */
    private val onTimerExpiredDelegate: NavigationEvents
        get() = this.getKoin().get<OnboardingScopeManager>().flow.get<NavigationEvents>()

    override fun onTimerExpired() {
        onTimerExpiredDelegate.logout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it itself and replacing it again would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.simple_fragment_container,
                    EditIdentificationFragment.newInstance(payload),
                    EditIdentificationFragment::class.java.canonicalName
                )
            }.commit()
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }
        onTimerExpiredDelegate.events.observe(this) { intent -> intent.navigateFrom(this) }
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish() so the reverse slide replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    /**
     * It throws IllegalArgumentException when the intent has no extras, or has extras without a
     * "navigation_payload" entry.
     */
    class PayloadProvider(private val activity: Activity) : () -> Parcelable {
        private fun getNavigationPayload(): Parcelable {
            val intent = activity.intent
            val extras = intent.extras
                ?: throw IllegalArgumentException("Activity extras were not provided, use activityNavigationIntent function with payload provided")

            return extras.getParcelable<Parcelable>("navigation_payload")
                ?: throw IllegalArgumentException("Activity has extras, but no payload, use activityNavigationIntent method with payload provided")
        }

        override fun invoke(): Parcelable {
            return getNavigationPayload()
        }
    }

    companion object {
        const val RESULTCODE_EDIT_IDENTIFICATION = 100
    }
}
