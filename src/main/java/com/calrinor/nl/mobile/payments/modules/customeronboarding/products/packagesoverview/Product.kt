/*
 * Items the packages overview can list: a standard package, a campaign product whose campaign may
 * be absent, or an empty placeholder.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProductCampaign

sealed class Product {
    data class StandardPackages(val data: StandardPackageData) : Product()
    data class CampaignProduct(val campaign: ProductCampaign?) : Product()
    object EmptyProduct : Product()
}
