/*
 * Models the rows of the payment token list: a single header object and one item per token.
 */
package util.model3

import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.PaymentToken

sealed class ListItem {

    object HeaderItem : ListItem()

    data class PaymentTokenItem(val paymentToken: PaymentToken, val hasDeleteOption: Boolean = false) : ListItem()
}
