/*
 * States the signing screen renders: Loading, the sorted groups, a QR signing error (service or
 * connectivity) that is set directly as state, or a generic Error wrapping a ServerDataException.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.signing

import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.OobSummaryDetailsResult
import com.eldevex.framework.error.exception.ServerDataException

internal sealed class SigningState {
    object Loading : SigningState()
    data class ShowingGroups(val groups: List<OobSummaryDetailsResult.SignItemGroup>) : SigningState()
    sealed class SigningQrError : SigningState() {
        object ServiceError : SigningQrError()
        object NoConnectivity : SigningQrError()
    }
    data class Error(val error: ServerDataException) : SigningState()
}
