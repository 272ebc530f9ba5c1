/*
 * Events from choosing representative customers: done, back and reset carry no data, and one event
 * carries a RepresentativeCustomer with its new checked value.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer

sealed class RepresentativeCustomerEvent {
    object RepresentativeCustomersDone : RepresentativeCustomerEvent()
    object RepresentativeCustomersBack : RepresentativeCustomerEvent()
    object RepresentativeCustomersReset : RepresentativeCustomerEvent()
    data class RepresentativeCustomerCheckStateChanged(
        val representativeCustomer: RepresentativeCustomer,
        val checked: Boolean
    ) : RepresentativeCustomerEvent() {
        /**
         * The checked field is printed under the label isChecked.
         */
        override fun toString(): String =
            "RepresentativeCustomerCheckStateChanged(representativeCustomer=$representativeCustomer, isChecked=$checked)"
    }
}
