package util.aob

import com.calrinor.nl.mobile.payments.shared.models.SepaTxType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.signing8.SignItemCategoryMapper
import util.tasklist.TaskListDetailsROYTransactionResult
import util.converter.Converter

/**
 * The raw task type string is kept to resolve the title resource for each converted item.
 */
class FundTransferMapper(private val type: String) :
    Converter<TaskListDetailsROYTransactionResult?, TaskListItemDetails?> {

    /**
     * Maps fund transfer detailsList received from the Task List response to presentation:
     * level task item detailsList.
     *
     * @param details fund transfer detailsList received from the Task List response
     * to map.
     * @return fund transfer detailsList received from the Task List response mapped to
     * presentation level task item detailsList.
     */
    override fun convert(details: TaskListDetailsROYTransactionResult?): TaskListItemDetails? {
        if (details == null) {
            return null
        }

        val taskListItemDetails = TaskListItemDetails()
        taskListItemDetails.endToEndReference = details.endToEndReference
        taskListItemDetails.remittanceInfo = details.remittanceInfo
        // The remittance type is parsed from its raw text alongside the reference and info it
        // qualifies.
        taskListItemDetails.remittanceInfoType = SepaTxType.parse(details.remittanceInfoType)

        //fundLongName && quantity
        taskListItemDetails.fundLongName = details.fundLongName
        // No amount is mapped for transfers; the nominal quantity is passed on as text through its
        // default string form.
        taskListItemDetails.investmentQuantity = details.nomQuantity.toString()
        taskListItemDetails.investmentTypeResId = resolveTitleResId(type)
        return taskListItemDetails
    }

    private fun resolveTitleResId(type: String): Int {

        // Yields 0 when the type's category is not an investment or cancel-investment one, or no
        // constant name matches ignoring case.
        return when (SignItemCategoryMapper().convert(type)) {
            SignItemCategory.INVESTIMENT_TASKS -> {
                SignItemCategory.InvestmentsTasksType.values()
                    .firstOrNull { it.name.equals(type, ignoreCase = true) }
                    ?.titleResId ?: 0
            }

            SignItemCategory.CANCEL_INVESTIMENT_TASKS -> {
                SignItemCategory.CancelInvestmentsTasksType.values()
                    .firstOrNull { it.name.equals(type, ignoreCase = true) }
                    ?.titleResId ?: 0
            }

            else -> 0
        }
    }
}
