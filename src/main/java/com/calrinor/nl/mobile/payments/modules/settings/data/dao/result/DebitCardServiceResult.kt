package com.calrinor.nl.mobile.payments.modules.settings.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SignItemResult
import com.eldevex.icelibs.validation.data.ValidatedObjectKt
/**
 * Wraps exactly one request. Every level is a data class, so equals compares the whole nested
 * tree.
 */
data class DebitCardServiceResult (
        val debitCardServiceRequest: DebitCardServiceRequest
): BaseAbnServerResult() {

    data class DebitCardServiceRequest(
            val debitCardIdentifier: DebitCardIdentifier,
            val isDataEntryComplete: Boolean,
            val processId: String,
            val signItem: SignItemResult,
            val state: String,
            val typeofRequest: String,
            val whoBc: String): ValidatedObjectKt()

    /**
     * This is a different type from the DebitCardIdentifier in the running-processes result, even
     * though the fields match.
     */
    data class DebitCardIdentifier(
            val accountNumber: String,
            val cardNumber: String): ValidatedObjectKt()
}
