/*
 * Hosts the place-of-birth step in a single-fragment container. On first creation it asks a
 * FeatureToggleChecker from Koin which fragment to add: DataEntryPlaceOfBirthFragment or
 * PlaceOfBirthFragment. Either one is built from the OnboardingDataDomain read out of the
 * launching intent's extras. A NavigationEvents object, resolved in the onboarding flow scope,
 * supplies navigation intents that are carried out from this activity, and timer expiry asks it to
 * log out. Entering and leaving use mirrored slide animations.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.getKoin
import util.sw.NavigationEvents
import util.onboardingscope.OnboardingScopeManager
import util.placeofbirth.PlaceOfBirthFragment

class COBDataEntryPlaceOfBirthActivity : MigrationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment already added, and replacing it again would throw away the restored one.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()

            val featureToggleChecker = getKoin().get<FeatureToggleChecker>()
            if (featureToggleChecker.isRedesign()) {
                // Reading data here triggers the lazy payload lookup, which throws if the intent
                // carries no payload.
                val fragment = DataEntryPlaceOfBirthFragment.newInstance(DataEntryPlaceOfBirthFragment.createArguments(data))
                transaction.replace(R.id.simple_fragment_container, fragment, DataEntryPlaceOfBirthFragment::class.java.canonicalName)
            } else {
                val fragment = PlaceOfBirthFragment.newInstance(PlaceOfBirthFragment.createArguments(data))
                transaction.replace(R.id.simple_fragment_container, fragment, PlaceOfBirthFragment::class.java.canonicalName)
            }

            transaction.commit()
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }

        // The observer is registered on every creation, including recreation, since it is bound to
        // this activity instance's lifecycle.
        onTimeExpiredDelegate.events.observe(this) { navigationIntent ->
            navigationIntent.navigateFrom(this)
        }
    }

    override fun finish() {
        super.finish()
        // Plays the reverse slide on leaving, mirroring the entry animation set in onCreate.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    override fun onTimerExpired() {
        onTimeExpiredDelegate.logout()
    }

    /**
     * Not cached: each access looks up OnboardingScopeManager and asks its flow scope for
     * NavigationEvents, so onCreate and onTimerExpired each resolve it separately.
     */
    private val onTimeExpiredDelegate: NavigationEvents
        get() {
            val scopeManager = getKoin().get<OnboardingScopeManager>()
            val scope = scopeManager.flow

            return scope.get<NavigationEvents>()
        }

    /**
     * Computed on first access without synchronization. The cast throws ClassCastException if the
     * payload is some other Parcelable.
     */
    private val data: OnboardingDataDomain by lazy(LazyThreadSafetyMode.NONE) { NavigationPayloadProvider(this).invoke() as OnboardingDataDomain }

    /**
     * Reads the Parcelable stored under navigation_payload in the intent extras, and throws
     * IllegalArgumentException when either the extras or the payload are missing.
     */
    internal class NavigationPayloadProvider(private val activity: Activity) : Function0<Parcelable> {
        override fun invoke(): Parcelable {
            val intent = activity.intent
            val extras = intent.extras ?: throw IllegalArgumentException("Activity extras were not provided, use activityNavigationIntent function with payload provided")
            return extras.getParcelable<Parcelable>("navigation_payload") ?: throw IllegalArgumentException("Activity has extras, but no payload, use activityNavigationIntent method with payload provided")
        }
    }
}
