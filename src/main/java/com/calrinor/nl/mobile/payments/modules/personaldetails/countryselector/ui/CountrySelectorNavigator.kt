/*
 * Carries navigation routes from the fragment to the activity that share this view model: either a
 * dismissal or a country selection.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import util.country.Country2
import util.livedata.SingleEvent

class CountrySelectorNavigator : ViewModel() {

    /**
     * Kept private so that only navigate can emit, while observers see the read-only LiveData.
     */
    private val routeSubject = SingleEvent<Route>()
    val routes: LiveData<Route> = routeSubject

    fun navigate(route: Route) {
        routeSubject.value = route
    }

    sealed class Route {
        object Dismiss : Route()

        data class Selection(val country: Country2) : Route()
    }
}
