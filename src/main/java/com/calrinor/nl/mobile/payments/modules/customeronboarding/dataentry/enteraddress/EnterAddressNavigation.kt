/*
 * Builds the event flow that maps each address-step route to a navigation intent. The tax-entry
 * route starts the tax activity with the onboarding data stored under ONBOARDING_DATA_DOMAIN, and
 * the close route finishes the current activity.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.COBDataEntryTaxActivity
import util.navigation6.ActivityNavigationIntent
import util.navigation6.EventChannelFlow
import util.navigation6.FinishActivityIntent
import util.navigation6.NavigationIntent
import util.navigation6.createFlow

internal fun navigationRoute(): EventChannelFlow<EnterAddressRoute> = createFlow { route: EnterAddressRoute ->
    val intent: NavigationIntent<*> = when (route) {
        is EnterAddressRoute.TaxEntryRoute -> ActivityNavigationIntent(
            COBDataEntryTaxActivity::class,
            Bundle().apply { putParcelable("ONBOARDING_DATA_DOMAIN", route.data) },
            null,
            0,
            false
        )
        // The when covers every sealed route, so a new route fails compilation until it is mapped
        // here.
        EnterAddressRoute.CloseRoute -> FinishActivityIntent()
    }
    intent
}
