package com.calrinor.nl.mobile.payments.modules.settings.data.domain

/**
 * Acts as a proxy to [RepresentativeCustomer]. Indicates whether the account is the selected account.
 *
 * @param representativeCustomer the domain model of the representative customer.
 * @param isSelected `true` if the account is the currently selected account, `false` otherwise.
 */
data class AddressAccountItem(
        val representativeCustomer: RepresentativeCustomer,
        val isSelected: Boolean
)
