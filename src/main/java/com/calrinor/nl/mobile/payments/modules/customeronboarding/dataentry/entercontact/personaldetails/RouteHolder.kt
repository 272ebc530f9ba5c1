/*
 * Builds the navigation flow for ContactRoute values and maps each route to a screen intent.
 * Continue opens the address-entry activity, with the onboarding data passed as a parcelable.
 * ShowCountryCodePicker opens the search activity for a result, with its list packed by
 * SearchArguments.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress.COBDataEntryAddressActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.COBSearchActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.SearchArguments
import util.extensions.identity
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.ActivityNavigationIntent
import util.navigation6.EventChannelFlow
import util.navigation6.NavigationIntent
import util.navigation6.createFlow

object RouteHolder {
fun routes(): EventChannelFlow<ContactRoute> = createFlow { route: ContactRoute ->
    val screen: NavigationIntent<*> = when (route) {
        is ContactRoute.Continue -> {
            val args = Bundle().apply {
                // putParcelable requires OnboardingDataDomain to be Parcelable, and the receiver
                // must read it back under this key.
                putParcelable("ONBOARDING_DATA_DOMAIN", route.data)
            }
            ActivityNavigationIntent(COBDataEntryAddressActivity::class, args, null, 0, false)
        }
        is ContactRoute.ShowCountryCodePicker -> {
            val args = SearchArguments.createBundle(route.searchableData)
            ActivityNavigationForResultIntent(COBSearchActivity::class, args, 0, 253, null)
        }
    }

    screen.identity()
}
}
