/*
 * Holds a request's amount, recipient count and description, each nullable.
 */
package util.tikkie.request

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount

data class TikkieRequestInfo(
    val amount: Amount?,
    val numberOfRecipients: Int?,
    val description: String?
)
