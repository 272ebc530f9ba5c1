package util.aob

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.tasklist.TaskListDetailsRefundDirectDebitResult
import util.converter.Converter
import util.device5.DateUtils2

/**
 * Converts refund / direct debit detailsList - taken from TaskList response to presentation
 * level task item detailsList.
 */

class DirectDebitMapper(private val contracts: List<Contract>?) :
    Converter<TaskListDetailsRefundDirectDebitResult?, TaskListItemDetails?> {

    /**
     * Maps refund / direct debit detailsList - taken from TaskList response to presentation:
     * level task item detailsList.
     *
     * @param details refund / direct debit detailsList
     * received from the Task List response to map.
     * @return refund / direct debit detailsList
     * received from the Task List response mapped to
     * presentation level task item detailsList.
     */
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun convert(details: TaskListDetailsRefundDirectDebitResult?): TaskListItemDetails? {
        if (details == null) {
            return null
        }

        val taskListItemDetails = TaskListItemDetails()
        taskListItemDetails.nameOrderingParty = details.creditorName
        taskListItemDetails.accountNumberOrderingParty = details.creditorId
        taskListItemDetails.amount = Amount.parse(details.amount, details.currency)

        // Stays 0 when the execution date is absent or fails to parse. Parse errors are swallowed,
        // so a bad date never fails the mapping.
        var parsedDate = 0L
        try {
            details.executionDateField?.let { parsedDate = DateUtils2.parseCompactDateMillis(it) }
        } catch (e: Exception) {
            /* No-op */
        }

        taskListItemDetails.executionDate = parsedDate
        // Refunds and direct debits are always flagged immediate, whatever their execution date.
        taskListItemDetails.indicationImmediate = true

        // Every contract is scanned without stopping. If several match and have an IBAN, the last
        // one sets the beneficiary.
        contracts?.forEach { contract ->
            if (details.accountNumberOrderingParty == contract.contractNumber.toString()) {
                if (!contract.contractIban.isNullOrEmpty()) {
                    // The product number is preferred as the beneficiary name; the account holder
                    // name is used only when it is null or empty.
                    taskListItemDetails.nameBeneficiary = if (!contract.productNumber.isNullOrEmpty()) contract.productNumber else contract.accountHolderName
                    taskListItemDetails.accountNumberBeneficiary = contract.contractIban
                }
            }
        }

        return taskListItemDetails
    }
}
