/*
 * Groups signing basket item instructions with a process id in one value.
 */
package util.changeemail

import com.calrinor.nl.mobile.payments.shared.models.SigningItems

data class ChangeEmailSigningInfo(
    val signingBasketItemsInstructions: SigningItems,
    val processId: String
)
