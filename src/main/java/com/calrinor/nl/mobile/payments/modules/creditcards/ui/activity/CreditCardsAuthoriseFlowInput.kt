/*
 * Immutable input for the authorise flow contract, carrying the authorisation type and the flag
 * passed on as showToast.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity

import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAuthorizeType

data class CreditCardsAuthoriseFlowInput(
    val type: CreditCardAuthorizeType,
    val showToast: Boolean
) {
    override fun toString() = "CreditCardsAuthoriseFLowInput(type=$type, showToast=$showToast)"
}
