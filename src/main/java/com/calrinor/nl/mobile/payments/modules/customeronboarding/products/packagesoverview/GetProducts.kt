/*
 * Contract that builds the ordered list of products shown for the given onboarding data.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

interface GetProducts {

    suspend fun getProducts(onboardingData: OnboardingDataDomain): List<Product>

}
