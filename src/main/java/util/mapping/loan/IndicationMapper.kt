/*
 * Maps overdraft decrease details into task-list item details by copying the immediate flag, the
 * loan amount and the selected account, which becomes the beneficiary account number. A null input
 * gives null instead of an empty details object.
 */
package util.mapping.loan

import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import com.eldevex.framework.error.exception.ServerDataException
import util.tasklist.details.results.OverdraftDecreaseDetails
import util.converter.Converter

class IndicationMapper : Converter<OverdraftDecreaseDetails?, TaskListItemDetails?> {

    @Throws(ServerDataException::class)
    override fun convert(taskList: OverdraftDecreaseDetails?): TaskListItemDetails? {
        taskList ?: return null
        return TaskListItemDetails().apply {
            indicationImmediate = taskList.indicationImmediate
            amount = taskList.loanAmountSafe
            accountNumberBeneficiary = taskList.selectedAccountSafe
        }
    }
}
