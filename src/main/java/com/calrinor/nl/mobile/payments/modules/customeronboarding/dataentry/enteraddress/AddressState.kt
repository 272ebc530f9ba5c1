/*
 * The address lookup states as a closed set: idle, loading, searching, one found address string, a
 * server failure with its exception, or no match.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import com.eldevex.framework.error.exception.ServerDataException

sealed class AddressState {
    object Initial : AddressState()
    object Loading : AddressState()
    object Searching : AddressState()
    data class AddressFound(val address: String) : AddressState()
    data class AddressRetrievalFailure(val exception: ServerDataException) : AddressState()
    object NoAddressFound : AddressState()
}
