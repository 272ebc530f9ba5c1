/*
 * Groups an address, a representative number and whether native address change is allowed.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

data class ReissueAddressUiModel(
    val address: UserAddress2,
    val bcNumberOfRepresentativeCustomer: Long,
    val nativeChangeAddressAllowed: Boolean,
)
