/*
 * Hosts the document selection fragment in a plain container layout and keeps navigation for that
 * screen in the activity. onCreate takes the onboarding data from the "navigation_payload" extra
 * and falls back to the "ONBOARDING_DATA_DOMAIN" extra. It fails fast when both are missing, then
 * adds the fragment on first creation only. The NavigationEvents object from the onboarding scope
 * flow serves two jobs: its events move the user to the next screen, and its logout runs when the
 * interaction timer expires.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.selectidentification

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.get
import util.navigation6.NavigationIntent
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents

class COBDocumentSelectionActivity : MigrationBaseActivity() {

    /**
     * Looks up NavigationEvents in the onboarding scope flow again on every call, so onCreate and
     * onTimerExpired each fetch it from that scope.
     */
    private fun getOnTimeExpiredDelegate(): NavigationEvents {
        return get<OnboardingScopeManager>().flow.get<NavigationEvents>()
    }

    /**
     * Read once on first access, with no locking because of the NONE mode.
     */
    private val navigationPayload: Parcelable? by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.getParcelable<Parcelable>("navigation_payload")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.core_simple_fragment_activity)

        // The newer payload extra takes priority, and the legacy extra is read only when the
        // payload is null. A non-null payload of another Parcelable type makes the cast in
        // getNewOnboardingDataDomain throw.
        val onboardingData = getNewOnboardingDataDomain() ?: intent.extras?.getParcelable<OnboardingDataDomain>(
            "ONBOARDING_DATA_DOMAIN")
        checkNotNull(onboardingData) { "Onboarding data is required!" }

        overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)

        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            val fragmentArguments =
                DocumentSelectionFragment.createArguments(onboardingData)

            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                R.id.simple_fragment_container,
                DocumentSelectionFragment.newInstance(fragmentArguments),
                DocumentSelectionFragment::class.java.simpleName)
            transaction.commit()

            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }

        // The observer is bound to this activity's lifecycle, so each NavigationIntent navigates
        // from this activity while it is active.
        getOnTimeExpiredDelegate().events.observe(this, Observer<NavigationIntent<*>> {
            it.navigateFrom(this)
        })
    }

    override fun onTimerExpired() {
        getOnTimeExpiredDelegate().logout()
    }

    override fun finish() {
        super.finish()
        // Set after finish so that closing plays the reverse slide, mirroring the enter animation
        // from onCreate.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    private fun getNewOnboardingDataDomain(): OnboardingDataDomain? {
        return navigationPayload as OnboardingDataDomain?
    }

    companion object {
        const val EXTRA_BUNDLE = "extra_bundle"

        const val EXTRA_ONBOARDING_DATA = "extra_onboarding_data"
    }

}
