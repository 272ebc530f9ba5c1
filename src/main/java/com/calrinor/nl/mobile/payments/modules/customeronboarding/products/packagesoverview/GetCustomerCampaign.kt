/*
 * Suspending contract for fetching the product campaign, where null means that no campaign is
 * available.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProductCampaign

interface GetCustomerCampaign {

    suspend operator fun invoke(): ProductCampaign?
}
