/*
 * Supplies the Bundle mapping for product selection data: each call returns a new
 * ProductSelectionDataMapper, typed as BundleFactory<ProductSelectionData>, which needs nothing
 * from the scope or the parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.ProductSelectionData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.ProductSelectionDataMapper
import util.navigation6.BundleFactory

object PackagesOverviewFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): BundleFactory<ProductSelectionData> {
         return ProductSelectionDataMapper()
    }
}
