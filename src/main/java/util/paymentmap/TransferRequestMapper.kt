/*
 * Turns an international payment instruction into a task-list detail item, copying accounts,
 * amount, execution date, immediate flag, references and remittance type; no instant flag is set.
 * Both party names prefer a matching own contract's product number over the instruction's names.
 */
package util.paymentmap

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.converter.Converter
import util.tasklist.payment.TaskListDetailsIntPaymentInstruction

class TransferRequestMapper(private val contracts: List<Contract>?) : Converter<TaskListDetailsIntPaymentInstruction, TaskListItemDetails> {
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun convert(source: TaskListDetailsIntPaymentInstruction?): TaskListItemDetails? {
        if (source == null) return null

        val itemDetails = TaskListItemDetails().apply {
            accountNumberOrderingParty = source.accountNumberOrderingParty
            accountNumberBeneficiary = source.accountNumberBeneficiary
            amount = source.amount
            executionDate = source.executionDate
            indicationImmediate = source.indicationImmediate
            endToEndReference = source.endToEndReference
            remittanceInfo = source.remittanceInfo
            remittanceInfoType = SepaTxType.parse(source.remittanceInfoType)
        }

        // Names of matching own contracts take precedence over the names in the details
        contracts?.forEach { contract ->
            if ((source.accountNumberBeneficiary.equals(contract.contractIban, true) && !contract.productNumber.isNullOrEmpty())) {
                // The beneficiary is checked before the ordering party, so one contract matching
                // both accounts (ignoring case) names only the beneficiary. As the loop does not
                // stop, the last matching contract wins.
                itemDetails.nameBeneficiary = contract.productNumber
            } else if (source.accountNumberOrderingParty.equals(contract.contractIban, true) && !contract.productNumber.isNullOrEmpty()) {
                itemDetails.nameOrderingParty = contract.productNumber
            }
        }

        // Each name falls back on its own to the instruction's value when no contract set it; a
        // null contracts list means both fall back.
        if (itemDetails.nameBeneficiary == null) {
            itemDetails.nameBeneficiary = source.nameBeneficiary
        }
        if (itemDetails.nameOrderingParty == null) {
            itemDetails.nameOrderingParty = source.nameOrderingParty
        }

        return itemDetails
    }


}
