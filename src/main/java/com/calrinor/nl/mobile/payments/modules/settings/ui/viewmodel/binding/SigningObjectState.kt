/*
 * States of loading the signing object: the AddressAccountItem list of representative customers to
 * choose from, an empty state, or the ServerDataException that made loading fail.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressAccountItem
import com.eldevex.framework.error.exception.ServerDataException

sealed class SigningObjectState {
    data class SelectRepresentativeCustomers(val representativeCustomers: List<AddressAccountItem>) :
        SigningObjectState()

    object SigningObjectEmpty : SigningObjectState()
    data class ErrorLoadingSigningObject(val error: ServerDataException) : SigningObjectState() {
        override fun toString(): String = "ErrorLoadingSigningObject(e=$error)"
    }
}
