package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProductCampaign

/**
 * Campaign may hold a null campaign, and EmptyProduct carries no data at all.
 */
sealed class Product2 {
    data class StandardPackages(val data: StandardPackageData) : Product2()
    data class Campaign(val campaign: ProductCampaign?) : Product2()
    object EmptyProduct : Product2()
}
