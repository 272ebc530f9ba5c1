package com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain

import com.calrinor.nl.mobile.payments.shared.models.SigningItems

/**
 * Holds the digitization request id together with the signing basket items that go with it.
 */
data class GooglePaySigningBasketItemsInstructions(

    /**
     * @property digitizationRequestId The id of the digitization request.
     */
    val digitizationRequestId: String,
    /**
     * @property signingBasketItemsInstructions The signing basket items instructions to be signed.
     */
    val signingBasketItemsInstructions: SigningItems
)
