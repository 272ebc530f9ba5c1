/*
 * Models a server result as immutable nested data classes: each contract holds one account, each
 * account lists digital debit cards, and each card lists payment tokens with device and status
 * details. Every level is reached through a one-field wrapper such as Contract or an Entry class.
 * Several toString overrides replace the default class name with the wrapper's label, while equals
 * and hashCode stay the generated ones over every constructor property.
 */
package util.availablepans

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult

data class AvailablePansResult(val contracts: List<AvailablePansResult.Contract>) : BaseAbnServerResult() {
    /**
     * Contract adds one level of nesting around a single Account.
     */
    data class Contract(val contract: Account) {
        data class Account(
            val accountNumber: String,
            val bcShortNameAccount: String,
            val type: String,
            val balance: Double,
            val currencyCode: String,
            val alias: String?,
            val digitalDebitCards: List<DigitalDebitCardEntry>,
        ) {
            /**
             * Prints under the label "Contract" rather than "Account", and the digital debit cards
             * appear through their own toString.
             */
            override fun toString(): String =
                "Contract(accountNumber=$accountNumber, bcShortNameAccount=$bcShortNameAccount, type=$type, " +
                    "balance=$balance, currencyCode=$currencyCode, alias=$alias, digitalDebitCards=$digitalDebitCards)"

            data class DigitalDebitCardEntry(val digitalDebitCard: DigitalDebitCard) {
                /**
                 * Prints the wrapped card under the label "DigitalDebitCard", so the entry and the
                 * card it holds carry the same name in output.
                 */
                override fun toString(): String = "DigitalDebitCard(digitalDebitCard=$digitalDebitCard)"

                data class DigitalDebitCard(
                    val embossingLine1: String,
                    val embossingLine2: String,
                    val pan: String,
                    val tokenCardNumber: String,
                    val productDetails: CardProductDetails,
                    val paymentTokens: List<PaymentTokenEntry>,
                ) {
                    data class PaymentTokenEntry(val paymentToken: PaymentToken) {
                        override fun toString(): String = "PaymentToken(paymentToken=$paymentToken)"

                        data class PaymentToken(
                            val tokenId: String,
                            val tokenAlias: String,
                            val tokenDevice: TokenDevice,
                            val productDetails: TokenProductDetails,
                        ) {
                            data class TokenDevice(val name: String, val type: String)
                            /**
                             * Prints as "ProductDetails", the same label the card's details use;
                             * only the missing activationDate tells them apart.
                             */
                            data class TokenProductDetails(val status: String, val expirationDate: Long) {
                                override fun toString(): String =
                                    "ProductDetails(status=$status, expirationDate=$expirationDate)"
                            }
                        }
                    }

                    /**
                     * Prints as "ProductDetails" too, with activationDate listed before
                     * expirationDate as in the constructor.
                     */
                    data class CardProductDetails(val status: String, val activationDate: Long, val expirationDate: Long) {
                        override fun toString(): String =
                            "ProductDetails(status=$status, activationDate=$activationDate, expirationDate=$expirationDate)"
                    }
                }
            }
        }
    }
}
