/*
 * Copies a debit card request result into task item details. The immediate indication goes onto
 * the details, while the account number, card number and request type go into a new debit card
 * item attached to them.
 */
package util.mapping.payment

import com.calrinor.nl.mobile.payments.shared.models.TaskListDebitCardItem
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.tasklistresult.TaskListDetailsDebitCardRequestResult
import util.converter.Converter

/**
 * This component can be used to convert from [TaskListDetailsDebitCardRequestResult] to [TaskListItemDetails]
 */
class RequestToPaymentMapper : Converter<TaskListDetailsDebitCardRequestResult, TaskListItemDetails> {

    /**
     * This function is responsible for converting [TaskListDetailsDebitCardRequestResult] to [TaskListItemDetails]
     */
    override fun convert(source: TaskListDetailsDebitCardRequestResult?): TaskListItemDetails? {
        // A null source returns null rather than empty details. Only these four values are set, so
        // every other field stays as the no-argument constructors leave it.
        return source?.let { requestResult ->
            val paymentDetails = TaskListItemDetails()
            paymentDetails.indicationImmediate = requestResult.indicationImmediate
            paymentDetails.taskListDebitCardItem = TaskListDebitCardItem().apply {
                accountNumber = requestResult.accountNumber
                cardNumber = requestResult.cardNumber
                typeOfRequest = requestResult.typeOfRequest
            }
            paymentDetails
        }
    }

}
