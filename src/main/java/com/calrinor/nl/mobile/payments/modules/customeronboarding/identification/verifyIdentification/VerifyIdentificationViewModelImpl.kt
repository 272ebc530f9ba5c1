/*
 * Implements VerifyIdentificationRouter by wrapping each callback's arguments in a
 * VerifyIdentificationRoute and dispatching it into a route flow. The flow's mapping block turns
 * each route into a NavigationIntent. Continue opens product selection, Edit opens the
 * edit-identification activity for a result, and Cancel shows the logout dialog. The resulting
 * intents are exposed as LiveData of Event, which the fragment collects between onStart and onStop
 * and navigates from.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.COBEditIdentificationActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.COBProductSelectionActivity
import util.event.Event
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent
import util.navigation6.createFlow

internal class VerifyIdentificationViewModelImpl : VerifyIdentificationRouter {

    /**
     * This when is the lambda's result, so it must cover every route case; a new case without a
     * branch here fails to compile.
     */
    private val routes = createFlow<VerifyIdentificationRoute> {
        when (it) {
            is VerifyIdentificationRoute.Continue ->
                ActivityNavigationIntent(COBProductSelectionActivity::class, it.data, null, 0, false)
            is VerifyIdentificationRoute.Edit -> {
                val arguments = Bundle()
                // These keys must match the ones VerifyIdentificationFragment.readArguments looks
                // up, since it reads them from its arguments and from an OK activity result.
                arguments.putParcelable("ONBOARDING_DATA_DOMAIN", it.data)
                arguments.putParcelable("onboarding_request_domain", it.request)
                ActivityNavigationForResultIntent(
                    COBEditIdentificationActivity::class,
                    arguments,
                    0,
                    100,
                    null
                )
            }
            is VerifyIdentificationRoute.Cancel ->
                DialogFragmentNavigationIntent(LogoutDialogFragment::class, it.data, tag = null)
        }
    }

    /**
     * Each emitted intent is wrapped in a new Event, and asLiveData collects the route intents
     * only while the LiveData has active observers.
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
