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
        taskListItemDetails.setAmount(details.amount)
        taskListItemDetails.setEndToEndReference(details.endToEndReference)
        taskListItemDetails.setRemittanceInfo(details.remittanceInfo)
        // The type is parsed from the raw remittance info type text, so the raw text and the
        // parsed type describe the same remittance.
        taskListItemDetails.setRemittanceInfoType(SepaTxType.parse(details.remittanceInfoType))

        //fundLongName from details
        taskListItemDetails.setFundLongName(details.newFundLongName)
        // The title resource is 0 when the task type belongs to neither investment category or
        // matches no enum name.
        taskListItemDetails.setInvestmentTypeResId(resolveTitleResId(type))
        return taskListItemDetails
    }

    /**
     * Matches the type against enum constant names, ignoring case; the first matching constant
     * gives the title.
     */
    private fun resolveTitleResId(type: String): Int {
        return when (SignItemCategoryMapper().toSignItemCategory(type)) {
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
