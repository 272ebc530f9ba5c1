/*
 * String resource ids for a standard package's overview title, subtitle and footers, together with
 * its numeric price.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import androidx.annotation.StringRes

data class StandardPackageData(
    @StringRes val productOverviewTitle: Int,
    @StringRes val productOverviewSubtitle: Int,
    @StringRes val productOverviewFooter: Int,
    @StringRes val productOverviewSubfooter: Int,
    val price: Double
)
