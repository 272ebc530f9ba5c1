/*
 * Outcomes streamed by ConsentOverviewPresenter: Data from loading, and for signing a loading item
 * followed by a completion or an error. Each error holds a ServerDataException.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import com.eldevex.framework.error.exception.ServerDataException

internal sealed class ConsentOverviewResult {
    data class Data(val consentData: ConsentData) : ConsentOverviewResult()
    object ConsentLoading : ConsentOverviewResult()
    object ConsentCompleted : ConsentOverviewResult()
    data class SigningError(val cafException: ServerDataException) : ConsentOverviewResult()
    object SigningLoading : ConsentOverviewResult()
    object SigningCompleted : ConsentOverviewResult()
    data class ConsentError(val cafException: ServerDataException) : ConsentOverviewResult()
}
