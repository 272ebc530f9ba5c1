package util.aob

import com.calrinor.nl.mobile.payments.shared.models.SepaTxType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.signing8.SignItemCategoryMapper
import util.tasklist.TaskListDetailsPIITransactionResult
import util.converter.Converter

class FundSwitchMapper(private val type: String) :
    Converter<TaskListDetailsPIITransactionResult?, TaskListItemDetails?> {

    /**
     * Maps fund switch detailsList received from the Task List response to presentation
     * level task item detailsList.
     *
     * @param details fund switch detailsList received from the Task List response
     * to map.
     * @return fund switch detailsList received from the Task List response mapped to
     * presentation level task item detailsList.
     */
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun convert(details: TaskListDetailsPIITransactionResult?): TaskListItemDetails? {
        if (details == null) {
            return null
        }

        val taskListItemDetails = TaskListItemDetails()
        taskListItemDetails.amount = details.amount
        taskListItemDetails.endToEndReference = details.endToEndReference
        taskListItemDetails.remittanceInfo = details.remittanceInfo
        // The type is parsed from the raw remittance info type text, so the raw text and the
        // parsed type describe the same remittance.
        taskListItemDetails.remittanceInfoType = SepaTxType.parse(details.remittanceInfoType)

        //fundLongName from details
        taskListItemDetails.fundLongName = details.newFundLongName
        // The title resource is 0 when the task type belongs to neither investment category or
        // matches no enum name.
        taskListItemDetails.investmentTypeResId = resolveTitleResId(type)
        return taskListItemDetails
    }

    /**
     * Matches the type against enum constant names, ignoring case; the first matching constant
     * gives the title.
     */
    private fun resolveTitleResId(type: String): Int {
        return when (SignItemCategoryMapper().convert(type)) {
            SignItemCategory.INVESTIMENT_TASKS -> {
                SignItemCategory.InvestmentsTasksType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }?.titleResId ?: 0
            }

            SignItemCategory.CANCEL_INVESTIMENT_TASKS -> {
                SignItemCategory.CancelInvestmentsTasksType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }?.titleResId ?: 0
            }

            else -> 0
        }
    }
}
