package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult

data class AccountSwitchingValidationResult(
    val oldIBAN: String,
    val oldBIC: String,
    val newIBAN: String,
    val newBIC: String,
    val startDate: String,
    val endDate: String,
) : BaseAbnServerResult() {

    /**
     * True only when the first message key equals the valid-switch code; no messages, or another
     * first key, gives false.
     */
    fun isValidAccountMsg(): Boolean {
        with(getServerMessage()) {
            return this == VALID_ACCOUNT_SWITCH_MSG_CODE
        }
    }

    // Message key of the first server message, if any
    private fun getServerMessage(): String? = messages?.getOrNull(0)?.messageKey

    private companion object {
        // Message key the server sends for a valid account switch
        @Deprecated("")
        const val VALID_ACCOUNT_SWITCH_MSG_CODE = "MESSAGE_BAI694_0100"
    }
}
