/*
 * Turns a SEPA standing-order detail into a task-list detail item flagged as a standing order. It
 * copies schedule fields such as frequency, multiplier, end-of-month indication, exempted and
 * blocked months and the amount bounds. Names of both parties are looked up among own contracts
 * and otherwise taken from the detail.
 */
package util.paymentmap

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import util.converter.Converter
import util.tasklist.payment.SepaStandingOrderDetails

/**
 * When contracts is null, the lookup is skipped and both names come from the detail.
 */
class StandingOrderMapper(private val contracts: List<Contract>?) : Converter<SepaStandingOrderDetails, TaskListItemDetails> {
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun convert(source: SepaStandingOrderDetails?): TaskListItemDetails? {
        if (source == null) return null

        val itemDetails = TaskListItemDetails().apply {
            isStandingOrder = true
            accountNumberOrderingParty = source.accountNumberOrderingParty
            accountNumberBeneficiary = source.accountNumberBeneficiary
            amount = source.amount
            executionDate = source.executionDate
            indicationImmediate = source.indicationImmediate
            indicationInstant = source.isInstant
            endToEndReference = source.endToEndReference
            remittanceInfo = source.remittanceInfo
            indicationEndOfMonth = source.indicationEndOfMonth
            isVariableAmount = source.isVariableStandingOrder
            recurrenceFrequency = source.recurrenceFrequency
            frequencyMultiplier = source.frequencyMultiplier
            remainingBalance = source.getRemainingBalance()
            minimumTransferAmount = source.getMinimumTransferAmountSafe()
            maximumTransferAmount = source.getMaximumTransferAmountSafe()
            lastExecutionDate = source.getLastExecutionDateSafe()
            exemptedMonth = source.exemptedMonth
            blockedMonths = source.blockedMonths
            remittanceInfoType = SepaTxType.parse(source.remittanceInfoType)
        }

        // Names of matching own contracts take precedence over the names in the details
        contracts?.forEach { contract ->
            when {
                // The when takes only its first true branch, so a contract whose IBAN matches both
                // accounts (compared ignoring case) names only the beneficiary. The loop keeps
                // going, so a later match overwrites an earlier one.
                source.accountNumberBeneficiary.equals(contract.contractIban, true) && !contract.productNumber.isNullOrEmpty() -> {
                    itemDetails.nameBeneficiary = contract.productNumber
                }
                source.accountNumberOrderingParty.equals(contract.contractIban, true) && !contract.productNumber.isNullOrEmpty() -> {
                    itemDetails.nameOrderingParty = contract.productNumber
                }
            }
        }

        // Fallbacks run after the loop and per field. If no contract matched the ordering account,
        // nameOrderingParty takes the detail's value even when the beneficiary got a product
        // number.
        if (itemDetails.nameBeneficiary == null) {
            itemDetails.nameBeneficiary = source.nameBeneficiary
        }
        if (itemDetails.nameOrderingParty == null) {
            itemDetails.nameOrderingParty = source.nameOrderingParty
        }

        return itemDetails
    }


}
