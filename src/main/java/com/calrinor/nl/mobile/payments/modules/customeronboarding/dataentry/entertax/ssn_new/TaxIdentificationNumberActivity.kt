/*
 * Hosts TaxIdentificationNumberFragment, built from onboarding and country data that callers pack
 * with createIntent or createArguments. It routes navigation events from the onboarding scope to
 * this activity. The arguments travel as a nested Bundle under the navigation_payload extra, and
 * the companion writes and reads both values under fixed keys. On timer expiry it calls logout on
 * the same scoped NavigationEvents object.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import util.navigation6.NavigationIntent
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents

class TaxIdentificationNumberActivity : MigrationBaseActivity() {

    /**
     * Lazily reads the nested payload Bundle. It throws IllegalArgumentException, with a different
     * message for each case, when the intent has no extras or the extras lack the payload.
     */
    private val bundle by lazy(LazyThreadSafetyMode.NONE) {
        intent.extras?.let { extras ->
            extras.getParcelable<Bundle>("navigation_payload")
                ?: throw IllegalArgumentException("Activity has extras, but no payload, use activityNavigationIntent method with payload provided")
        } ?: throw IllegalArgumentException("Activity extras were not provided, use activityNavigationIntent function with payload provided")
    }

    /**
     * Looked up anew on every access: Koin supplies the OnboardingScopeManager, and its flow scope
     * supplies NavigationEvents.
     */
    private val timeoutDelegate: NavigationEvents
        get(){
            val onboardingScopeManager = get<OnboardingScopeManager>()
            return onboardingScopeManager.flow.get<NavigationEvents>()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment and adding it again would stack a duplicate. The payload is therefore read only
        // here.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                    R.id.simple_fragment_container,
                    TaxIdentificationNumberFragment.newInstance(
                            getOnboardingData(bundle),
                            getCountryData(bundle)
                    ),
                    TaxIdentificationNumberFragment::class.java.name
            )
            transaction.commit()
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }
        // Registered on every onCreate and tied to this activity's lifecycle. Each emitted intent
        // navigates starting from this activity.
        timeoutDelegate.events.observe(this@TaxIdentificationNumberActivity,
                Observer<NavigationIntent<*>> { t -> t.navigateFrom(this@TaxIdentificationNumberActivity) })
    }

    override fun onTimerExpired() {
        timeoutDelegate.logout()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    companion object {

        /**
         * Reads and writes use the same keys, so data put by createArguments is found here. A
         * missing value throws IllegalArgumentException.
         */
        private fun getOnboardingData(bundle: Bundle): OnboardingDataDomain =
                bundle.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")
                    ?: throw IllegalArgumentException("Required value was null.")

        private fun getCountryData(bundle: Bundle): CountryDomain =
                bundle.getParcelable<CountryDomain>("COUNTRY_DOMAIN")
                    ?: throw IllegalArgumentException("Required value was null.")

        private fun writeOnboardingData(bundle: Bundle, onboardingData: OnboardingDataDomain) {
            bundle.putParcelable("ONBOARDING_DATA_DOMAIN", onboardingData)
        }

        private fun writeCountryData(bundle: Bundle, countryData: CountryDomain) {
            bundle.putParcelable("COUNTRY_DOMAIN", countryData)
        }

        /**
         * Wraps the arguments under navigation_payload, the extra that the bundle property reads
         * back.
         */
        fun createIntent(context: Context, onboardingData: OnboardingDataDomain, countryData: CountryDomain): Intent = Intent(context, TaxIdentificationNumberActivity::class.java).apply {
            putExtra("navigation_payload", createArguments(onboardingData, countryData))
        }

        fun createArguments(onboardingData: OnboardingDataDomain, countryData: CountryDomain): Bundle {
            val bundle = Bundle()

            writeOnboardingData(bundle, onboardingData)
            writeCountryData(bundle, countryData)

            return bundle
        }
    }
}
