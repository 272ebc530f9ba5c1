/*
 * Builds contract data for the signing flow from task-list objects, looking up the ordering and
 * beneficiary accounts through the injected ContractManager. Only tasks grouped as payments or
 * cancelled payments produce an entry, and a null task list yields an empty list rather than null.
 */
package util.any

import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.converter.Converter
import util.callback2.SignItemContractData
import util.contract.ContractManager
import util.extensions.doNothing

class ContractMapper(
    private val accountManager: ContractManager,
) : Converter<List<TaskListObject>?, ArrayList<SignItemContractData>> {

    override fun convert(taskList: List<TaskListObject>?): ArrayList<SignItemContractData> {
        val list = ArrayList<SignItemContractData>()
        taskList?.forEach { task ->
            // Only payment items carry contract data
            when (task.typeGroup) {
                SignItemCategory.PAYMENTS, SignItemCategory.CANCEL_PAYMENTS -> {
                    // Each contract side is null when the task has no details or no account number
                    // there; isScheduledOrStandingOrder is the negation of indicationImmediate, or
                    // null without details.
                    list.add(
                        SignItemContractData(
                            contractFrom = task.details?.accountNumberOrderingParty?.let { accountManager.findContract(it) },
                            contractTo = task.details?.accountNumberBeneficiary?.let { accountManager.findContract(it) },
                            isScheduledOrStandingOrder = task.details?.let { !it.indicationImmediate }),
                    )
                }

                else -> list.doNothing()
            }
        }
        return list
    }
}
