/*
 * Builds task item details for a virtual card limit request. The details are always marked
 * immediate. A new virtual debit card item receives the account number, the virtual card sequence
 * number as its card number, and an amount parsed from text cents in the default currency. A null
 * source gives null.
 */
package util.mapping.payment

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import com.calrinor.nl.mobile.payments.shared.models.TaskListVirtualDebitCardItem
import com.eldevex.framework.error.exception.IceException
import util.tasklistresult.TaskListDetailsVirtualCardLimitResult
import util.converter.Converter

/**
 * This component can be used to convert from [TaskListDetailsVirtualCardLimitResult] to [TaskListItemDetails]
 */
class VCardRequestMapper : Converter<TaskListDetailsVirtualCardLimitResult, TaskListItemDetails> {

    /**
     * This function is responsible for converting [TaskListDetailsVirtualCardLimitResult] to [TaskListItemDetails]
     */
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun convert(source: TaskListDetailsVirtualCardLimitResult?): TaskListItemDetails? {
        return source?.let { requestResult ->
            val paymentDetails = TaskListItemDetails()
            // Immediate is forced to true whatever the source holds, unlike the debit card
            // mapping, which copies the flag from its request.
            paymentDetails.indicationImmediate = true
            paymentDetails.taskListVirtualDebitCardRequestItem = TaskListVirtualDebitCardItem().apply {
                accountNumber = requestResult.accountNumber
                cardNumber = requestResult.vCardSequenceNumber
                // A null amountInCents leaves the amount unassigned. For example, "1250" becomes
                // an Amount of 1250 cents, while "12.50" fails toLong and is turned into a
                // ServerDataException.
                requestResult.amountInCents?.let {
                    // amount in cents is delivered as text; an unparsable value is a client error
                    amount = try {
                        Amount(it.toLong(), CurrencyRegistry.DEFAULT_CODE)
                    } catch (ex: NumberFormatException) {
                        throw com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT)
                    }
                }
            }
            paymentDetails
        }
    }
}
