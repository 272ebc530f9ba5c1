/*
 * Turns an international payment result into a task-list detail item by copying its accounts,
 * amount, dates, references and remittance type. The beneficiary name is then looked up among the
 * own contracts and, failing that, taken from the result.
 */
package util.paymentmap

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.converter.Converter
import util.tasklist.payment.TaskListDetailsInternationalPaymentResult

class AmountSafeTransferMapper(private val contracts: List<Contract>?) : Converter<TaskListDetailsInternationalPaymentResult, TaskListItemDetails> {
    /**
     * A null source yields null. The contract loop does not stop at a match, so when several
     * contracts share the beneficiary IBAN (compared ignoring case) the last one with a non-empty
     * product number wins. A null contracts list skips the lookup, and the result's own name is
     * used.
     */
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun convert(source: TaskListDetailsInternationalPaymentResult?): TaskListItemDetails? {
        if (source == null) return null

        val itemDetails = TaskListItemDetails().apply {
            accountNumberOrderingParty = source.accountNumberOrderingParty
            accountNumberBeneficiary = source.accountNumberBeneficiary
            amount = source.getAmountSafe()
            executionDate = source.executionDate
            endToEndReference = source.endToEndReference
            remittanceInfo = source.remittanceInfo
            remittanceInfoType = SepaTxType.parse(source.remittanceInfoType)
        }

        // The name of a matching own contract takes precedence over the name in the details
        contracts?.forEach { contract ->
            if (source.accountNumberBeneficiary.equals(contract.contractIban, true)) {
                if (!contract.productNumber.isNullOrEmpty()) {
                    itemDetails.nameBeneficiary = contract.productNumber
                }
            }
        }
        if (itemDetails.nameBeneficiary == null) {
            itemDetails.nameBeneficiary = source.nameBeneficiary
        }

        return itemDetails
    }

}
