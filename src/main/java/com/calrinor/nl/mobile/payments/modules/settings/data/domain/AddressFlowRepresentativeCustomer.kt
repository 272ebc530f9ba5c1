package com.calrinor.nl.mobile.payments.modules.settings.data.domain

/**
 * The same as the [RepresentativeCustomer], except that this includes:
 * If the address change on this customer is allowed
 */
data class AddressFlowRepresentativeCustomer(
        val representativeCustomer: RepresentativeCustomer,
        val isAllowedToBeChanged: Boolean
)
