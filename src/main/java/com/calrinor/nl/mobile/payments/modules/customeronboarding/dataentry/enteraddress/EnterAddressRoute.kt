/*
 * The two ways to leave the address step: close it, or go on to tax entry with the collected
 * onboarding data.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

internal sealed class EnterAddressRoute {
    object CloseRoute : EnterAddressRoute()
    data class TaxEntryRoute(val data: OnboardingDataDomain) : EnterAddressRoute()
}
