/*
 * Pairs the signing items with the process id they belong to.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

import com.calrinor.nl.mobile.payments.shared.models.SigningItems

data class ChangeAddressSigningInfo(
    val signingBasketItemsInstructions: SigningItems,
    val processId: String,
)
