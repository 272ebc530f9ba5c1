package util.aob

import com.calrinor.nl.mobile.payments.shared.models.SepaTxType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.signing8.SignItemCategoryMapper
import util.tasklist.swi.TaskListDetailsSwiTransactionResult
import util.converter.Converter

/**
 * Converts fund- buy detailsList received from the Task List response to presentation
 * level task item detailsList.
 */

class FundBuyMapper(private val type: String) :
    Converter<TaskListDetailsSwiTransactionResult?, TaskListItemDetails?> {

    /**
     * Maps fund- buy detailsList received from the Task List response to presentation:
     * level task item detailsList.
     *
     * @param details fund- buy detailsList received from the Task List response
     * to map.
     * @return fund- buy detailsList received from the Task List response mapped to
     * presentation level task item detailsList.
     */
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun convert(details: TaskListDetailsSwiTransactionResult?): TaskListItemDetails? {
        // A null input maps to null rather than to an empty item.
        if (details == null) {
            return null
        }

        val taskListItemDetails = TaskListItemDetails()
        taskListItemDetails.amount = details.amount
        taskListItemDetails.endToEndReference = details.endToEndReference
        taskListItemDetails.remittanceInfo = details.remittanceInfo
        // The remittance type is parsed from the raw type text of the same transaction.
        taskListItemDetails.remittanceInfoType = SepaTxType.parse(details.remittanceInfoType)

        //fundLongName from details
        taskListItemDetails.fundLongName = details.fundLongNameBuy
        // The quantity is taken from the "from" side of the transaction and passed on unchanged as
        // given.
        taskListItemDetails.investmentQuantity = details.quantityFrom
        taskListItemDetails.investmentTypeResId = resolveTitleResId(type)
        return taskListItemDetails
    }

    /**
     * Resolves the title by the task type's category, then by enum name ignoring case. Any unknown
     * category or unmatched name gives 0.
     */
    private fun resolveTitleResId(type: String): Int {
        return when (SignItemCategoryMapper().convert(type)) {
            SignItemCategory.INVESTIMENT_TASKS -> {
                SignItemCategory.InvestmentsTasksType.values()
                    .firstOrNull { it.name.equals(type, ignoreCase = true) }?.titleResId ?: 0
            }

            SignItemCategory.CANCEL_INVESTIMENT_TASKS -> {
                SignItemCategory.CancelInvestmentsTasksType.values()
                    .firstOrNull { it.name.equals(type, ignoreCase = true) }?.titleResId ?: 0
            }

            else -> 0
        }
    }
}
