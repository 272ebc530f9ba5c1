/*
 * Turns a credit-transfer detail, including its immediate and instant flags, into a task-list
 * detail item. Beneficiary and ordering-party names come from matching own contracts where
 * possible, and from the detail otherwise.
 */
package util.paymentmap

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.converter.Converter
import util.tasklist.payment.CreditTransferDetails

/**
 * A null contracts list skips the contract lookup, leaving both names to the detail's own values.
 */
class InstantTransferMapper(private val contracts: List<Contract>?) : Converter<CreditTransferDetails, TaskListItemDetails> {
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun convert(source: CreditTransferDetails?): TaskListItemDetails? {
        if (source == null) return null

        val itemDetails = TaskListItemDetails().apply {
            accountNumberOrderingParty = source.accountNumberOrderingParty
            accountNumberBeneficiary = source.accountNumberBeneficiary
            amount = source.amount
            executionDate = source.executionDate
            indicationImmediate = source.indicationImmediate
            indicationInstant = source.isInstant
            endToEndReference = source.endToEndReference
            remittanceInfo = source.remittanceInfo
            remittanceInfoType = SepaTxType.parse(source.remittanceInfoType)
        }

        // Names of matching own contracts take precedence over the names in the details
        contracts?.forEach { contract ->
            if ((source.accountNumberBeneficiary.equals(contract.contractIban, true) && !contract.productNumber.isNullOrEmpty())) {
                // The beneficiary is tested first, so a contract whose IBAN matches both accounts
                // names only the beneficiary. IBANs compare ignoring case, and a later matching
                // contract overwrites an earlier one.
                itemDetails.nameBeneficiary = contract.productNumber
            } else if (source.accountNumberOrderingParty.equals(contract.contractIban, true) && !contract.productNumber.isNullOrEmpty()) {
                itemDetails.nameOrderingParty = contract.productNumber
            }
        }
        // Each name falls back separately. With one contract matching only the beneficiary, the
        // beneficiary gets its product number while the ordering party keeps the detail's name.
        if (itemDetails.nameBeneficiary == null) {
            itemDetails.nameBeneficiary = source.nameBeneficiary
        }
        if (itemDetails.nameOrderingParty == null) {
            itemDetails.nameOrderingParty = source.nameOrderingParty
        }
        return itemDetails
    }


}
