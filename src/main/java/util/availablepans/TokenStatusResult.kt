/*
 * Models a server result for one payment token as nested immutable data classes: the token holds a
 * digital debit card, product details and device data, and the card holds its account contract,
 * point-of-sale limits and expiry status. Equality, hashing and copy come from the constructor
 * properties of each class.
 */
package util.availablepans

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult

data class TokenStatusResult(
    val paymentToken: PaymentToken
) : BaseAbnServerResult() {
    data class PaymentToken(
        val digitalDebitCard: DigitalDebitCard,
        val isOnlinePinApplicable: Boolean,
        val isSerialValidationRequired: Boolean,
        val productDetails: ProductDetails,
        val tokenDevice: TokenDevice,
        val tokenId: String,
        val tokenType: String,
        val tokenUniqueReference: String
    ) {
        data class DigitalDebitCard(
            val contract: Contract,
            val embossingLine1: String,
            val embossingLine2: String,
            val hasPinSet: Boolean,
            val limitDetails: LimitDetails,
            val pan: String,
            val productDetails: CardExpiryStatus,
            val tokenCardNumber: String
        ) {
            /**
             * Holds the card's current, maximum and minimum point-of-sale limits as three Int
             * values.
             */
            data class LimitDetails(
                val currentPOSLimit: Int,
                val maxPOSLimit: Int,
                val minPOSLimit: Int
            )

            data class CardExpiryStatus(
                val expirationDate: Long,
                val status: String
            ) {
                /**
                 * Prints under the name ProductDetails, which matches this type's property name on
                 * DigitalDebitCard and makes its text look like the token-level ProductDetails.
                 */
                override fun toString(): String =
                    "ProductDetails(expirationDate=$expirationDate, status=$status)"
            }

            data class Contract(
                val accountNumber: String
            )
        }

        data class ProductDetails(
            val expirationDate: Long,
            val status: String
        )

        data class TokenDevice(
            val name: String,
            val paymentType: String,
            val platform: String,
            val platformVersion: String,
            val type: String
        )
    }
}
