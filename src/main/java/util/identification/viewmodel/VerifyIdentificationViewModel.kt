/*
 * Routes the verify-identification screen's continue, cancel and edit calls to navigation. Each
 * call dispatches a VerifyIdentificationRoute into a flow built by createFlow, whose mapper turns
 * the route into an activity, dialog or for-result intent. navigationEvents exposes the resulting
 * intents as LiveData, wrapping each one in an Event.
 */
package util.identification.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.COBDataEntryContactActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.COBEditIdentificationActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRoute
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRouter

import util.event.Event
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent
import util.navigation6.createFlow
import util.logoutdialog.LogoutDialogFragment

class VerifyIdentificationViewModel : VerifyIdentificationRouter {

    // Maps each dispatched route to the navigation intent that performs it
    private val routes = createFlow<VerifyIdentificationRoute> {
        when (it) {
            is VerifyIdentificationRoute.Continue -> {
                val bundle = Bundle()
                // Continue passes the onboarding data only inside this bundle, under
                // ONBOARDING_DATA_DOMAIN, and gives the intent's own data argument null.
                bundle.putParcelable("ONBOARDING_DATA_DOMAIN", it.data)
                ActivityNavigationIntent(COBDataEntryContactActivity::class, null, bundle, 0, false)
            }

            is VerifyIdentificationRoute.Cancel ->
                DialogFragmentNavigationIntent(LogoutDialogFragment::class, it.data, tag = null)

            is VerifyIdentificationRoute.Edit -> {
                // The bundle itself is handed over as the domain data, with request code 100
                val bundle = Bundle()
                bundle.putParcelable("ONBOARDING_DATA_DOMAIN", it.data)
                // Edit also stores the request under a second key, so the edit screen gets both
                // the domain data and the OnboardingData in one bundle.
                bundle.putParcelable("onboarding_request_domain", it.request)
                ActivityNavigationForResultIntent(COBEditIdentificationActivity::class, bundle, 0, 100, null)
            }
        }
    }

    /**
     * asLiveData collects routes.intents() only while the LiveData is observed, and map wraps each
     * emitted intent in its own Event.
     */
    override val navigationEvents: LiveData<Event<NavigationIntent<*>>> = routes.intents().asLiveData().map { Event(it) }

    override fun onContinue(data: OnboardingDataDomain) {
        routes.dispatch(VerifyIdentificationRoute.Continue(data))
    }

    override fun onCancel(data: OnboardingDataDomain) {
        routes.dispatch(VerifyIdentificationRoute.Cancel(data))
    }

    override fun onEdit(data: OnboardingDataDomain, request: OnboardingData) {
        routes.dispatch(VerifyIdentificationRoute.Edit(data, request))
    }
}
