/*
 * Pairs the signing basket items for a phone number change with its process id.
 */
package util.phonemodels

import com.calrinor.nl.mobile.payments.shared.models.SigningItems

data class ChangePhoneNumbersSigningInfo(
    val signingBasketItemsInstructions: SigningItems,
    val processId: String
)
