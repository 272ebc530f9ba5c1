/*
 * Screen states for the packages overview: a product list to render, a one-shot navigation wrapped
 * in an Event, or nothing.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import util.event.Event
import util.navigation6.NavigationIntent

sealed class PackagesOverviewState {
    data class ShowProducts(val products: List<Product>) : PackagesOverviewState()
    data class Navigate(val to: Event<NavigationIntent<*>>) : PackagesOverviewState()
    object Idle : PackagesOverviewState()
}
