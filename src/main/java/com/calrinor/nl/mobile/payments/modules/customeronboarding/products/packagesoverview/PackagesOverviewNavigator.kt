/*
 * Defines the navigation requests of the packages overview screen: callers invoke the navigateTo
 * methods, and the resulting navigation intents are observed through the events flow.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.flow.Flow
import util.navigation6.NavigationIntent

interface PackagesOverviewNavigator {

    fun events(): Flow<NavigationIntent<*>>

    fun navigateToOnboarding(data: OnboardingDataDomain)

    fun navigateToPackageDetails(data: ProductSelectionData)

    fun navigateToOnboardingSummary(data: OnboardingDataDomain)

    fun navigateToCampaignDetails(data: ProductSelectionData)

    fun navigateToStandardDetails(data: ProductSelectionData)
}
