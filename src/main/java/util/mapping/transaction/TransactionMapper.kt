/*
 * Converts a transaction detail result into task-list item details by copying payment, remittance
 * and investment fields and building a fee payload. convert calls buildFeeStructure, which passes
 * the direct and indirect costs through mapFeeMessages and their fee messages through
 * filterValidCharges. A null input gives null.
 */
package util.mapping.transaction

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.investments.shared.data.domain.IndicationBuySellEnum
import com.calrinor.nl.mobile.payments.shared.models.ChargeIdEnum
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType
import com.calrinor.nl.mobile.payments.shared.models.SignItemPayload
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import com.calrinor.nl.mobile.payments.shared.models.data.result.ChargeDetails
import com.calrinor.nl.mobile.payments.shared.models.data.result.FeeMessage
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.extensions.doNothing
import util.tasklistdetails.TaskListDetailsAVOTransactionResult

class TransactionMapper : Converter<TaskListDetailsAVOTransactionResult?, TaskListItemDetails?> {

    @Throws(ServerDataException::class)
    override fun convert(taskList: TaskListDetailsAVOTransactionResult?): TaskListItemDetails? {
        taskList ?: return null
        return TaskListItemDetails().apply {
            feeStructureTaskItem = buildFeeStructure(taskList)
            amount = taskList.amount
            endToEndReference = taskList.endToEndReference
            remittanceInfo = taskList.remittanceInfo
            remittanceInfoType = SepaTxType.parse(taskList.remittanceInfoType)
            fundLongName = taskList.fundLongName
            investmentQuantity = taskList.quantity
            currencyCodeLimit = taskList.currencyCodeLimit
            limitValue = taskList.limitValue
            period = taskList.period
            investmentTypeResId = buySellLabel(taskList.indicationBuySell)
            fundType = taskList.fundType
            indicationOpenClose = taskList.indicationOpenClose
            // Each flag is true only when the raw value equals "1"; null or any other value gives
            // false.
            indicationParts = "1".equals(taskList.indicationParts, ignoreCase = true)
            indicationSellWholeAsset = "1".equals(taskList.indicationSellWholeAsset, ignoreCase = true)
        }
    }

    /**
     * Returns a string resource id for the buy or sell label, or 0 when no indication is present.
     */
    private fun buySellLabel(indicationBuySell: IndicationBuySellEnum?): Int = when (indicationBuySell) {
        null -> 0
        IndicationBuySellEnum.SELL -> R.string.tasklist_label_sell
        IndicationBuySellEnum.BUY -> R.string.tasklist_label_buy
    }

    private fun buildFeeStructure(transaction: TaskListDetailsAVOTransactionResult): SignItemPayload? {
        // The fee payload is built only when feeStructureDTO is present, although its content
        // comes from the cost and fee-message fields rather than from that object.
        transaction.feeStructureDTO ?: return null

        return SignItemPayload().apply {
            description = transaction.warningMessage

            // Direct costs fill payments and indirect costs fill cancelPayments; the detail fields
            // follow the same split.
            payments = mapFeeMessages(transaction.directCosts)
            paymentDetails = filterValidCharges(transaction.directFeeMessages)

            cancelPayments = mapFeeMessages(transaction.indirectCosts)
            cancelPaymentDetails = filterValidCharges(transaction.indirectFeeMessages)
        }
    }

    private fun filterValidCharges(
        list: List<FeeMessage>?,
    ): List<FeeMessage>? = list?.filter { it.chargeId != null && it.label != null }

    private fun mapFeeMessages(
        list: List<ChargeDetails>?,
    ): MutableList<ChargeDetails>? {
        // Null or empty input gives null, while a list whose entries are all NOT_APPLICABLE gives
        // an empty list.
        if (list.isNullOrEmpty()) return null

        val result = ArrayList<ChargeDetails>()
        // Charges labelled NOT_APPLICABLE are left out
        for (detail in list) {
            if (detail.label == "NOT_APPLICABLE") {
                result.doNothing()
            } else {
                result.add(detail.assignDefaultChargeId())
            }
        }
        return result
    }

    /**
     * Mutates the charge in place, setting OTHER only when no chargeId is set, and returns the
     * same instance.
     */
    private fun ChargeDetails.assignDefaultChargeId(): ChargeDetails {
        if (chargeId == null) chargeId = ChargeIdEnum.OTHER
        return this
    }
}
