package util.mapping.payment

import com.calrinor.nl.mobile.payments.shared.models.TaskListDebitCardItem
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.tasklist.result.DebitCardRequestResult
import util.converter.Converter

/**
 * This component can be used to convert from [DebitCardRequestResult] to [TaskListItemDetails]
 */
class RequestToPaymentMapper : Converter<DebitCardRequestResult, TaskListItemDetails> {

    /**
     * This function is responsible for converting [DebitCardRequestResult] to [TaskListItemDetails]
     */
    override fun convert(source: DebitCardRequestResult?): TaskListItemDetails? {
        // A null source maps to null; no empty details object is created for it.
        return source?.let { requestResult ->
            val paymentDetails = TaskListItemDetails()
            paymentDetails.indicationImmediate = requestResult.indicationImmediate
            // Only the debit card item is filled; the account number, card number and request type
            // pass through unchanged, with no parsing or checks.
            paymentDetails.taskListDebitCardItem = TaskListDebitCardItem().apply {
                accountNumber = requestResult.accountNumber
                cardNumber = requestResult.cardNumber
                typeOfRequest = requestResult.typeOfRequest
            }
            paymentDetails
        }
    }

}
