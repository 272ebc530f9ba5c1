/*
 * Holds the deserialized details of an order task-list entry and derives display values from them.
 * The amount is parsed from its raw string and currency code on every access. The fee getters read
 * through the nested FeeStructure and return null when it is absent. Cost lists also collapse
 * empty to null, while fee-message lists are passed through unchanged. Execution date and
 * immediacy are fixed constants.
 */
package util.tasklistdetails

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.shared.data.domain.IndicationBuySellEnum
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest
import com.calrinor.nl.mobile.payments.shared.models.data.result.ChargeDetails
import com.calrinor.nl.mobile.payments.shared.models.data.result.FeeMessage
import com.calrinor.nl.mobile.payments.shared.models.data.result.TasklistFundType
import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.google.gson.annotations.SerializedName
import util.tasklist.base.TaskListDetails

/**
 * Every field is nullable and defaults to null, so keys missing from the JSON stay null. The
 * quantity is read from either "quantity" or "nomQuantity", and the fee block from the capitalised
 * key "FeeStructureDTO".
 */
data class TaskListDetailsAVOTransactionResult(
    val fundLongName: String? = null,
    val currencyCodeOrderAmount: String? = null,
    val orderAmount: String? = null,
    val remittanceInfo: String? = null,
    val remittanceInfoType: String? = null,
    val endToEndReference: String? = null,
    @SerializedName(value = "quantity", alternate = ["nomQuantity"])
    val quantity: String? = null,
    var indicationBuySell: IndicationBuySellEnum? = null,
    var indicationParts: String? = null,
    var indicationSellWholeAsset: String? = null,
    val period: String? = null,
    val currencyCodeLimit: String? = null,
    val limitValue: String? = null,
    val fundType: TasklistFundType? = null,
    val indicationOpenClose: OptionOrderRequest.IndicationOpenClose? = null,
    @SerializedName(value = "FeeStructureDTO")
    var feeStructureDTO: FeeStructure? = null
) : TaskListDetails() {

    companion object {

        /**
         * One type key shared by all instances, reported by getType.
         */
        private val TYPE = TaskListObjectBodyType.AVO_ITRANSACTION_TYPE_KEY
    }

    override fun getType(): TaskListObjectBodyType {
        return TYPE
    }

    /**
     * Recomputed on each read, not cached; a parse failure surfaces as ServerDataException.
     */
    val amount: Amount
        @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
        get() = Amount.parse(orderAmount,
                currencyCodeOrderAmount)

    /**
     * Returns null for a missing block, a missing list and an empty list alike, so callers need
     * only a null check.
     */
    val indirectCosts: List<ChargeDetails>?
        get() {
            if (feeStructureDTO != null && feeStructureDTO!!.indirectCosts != null && !feeStructureDTO!!.indirectCosts!!.isEmpty()) {
                return feeStructureDTO!!.indirectCosts
            }
            return null
        }

    /**
     * Unlike the cost lists, an empty message list is returned as is, not turned into null.
     */
    val directFeeMessages: List<FeeMessage>?
        get() {
            if (feeStructureDTO != null && feeStructureDTO!!.directCostFeeMessages != null) {
                return feeStructureDTO!!.directCostFeeMessages
            }
            return null
        }

    /**
     * Same rule as directFeeMessages: only a missing block or list yields null.
     */
    val indirectFeeMessages: List<FeeMessage>?
        get() {
            if (feeStructureDTO != null && feeStructureDTO!!.indirectCostFeeMessages != null) {
                return feeStructureDTO!!.indirectCostFeeMessages
            }
            return null
        }

    /**
     * Same empty-to-null rule as indirectCosts.
     */
    val directCosts: List<ChargeDetails>?
        get() {
            if (feeStructureDTO != null && feeStructureDTO!!.directCosts != null && !feeStructureDTO!!.directCosts!!.isEmpty()) {
                return feeStructureDTO!!.directCosts
            }
            return null
        }

    /**
     * Null when there is no fee block, otherwise the raw key, which may itself be null.
     */
    val warningMessage: String?
        get() = if (feeStructureDTO != null) {
            feeStructureDTO!!.feeWarningMessageKey
        } else null

    /**
     * Always 0 for this entry type.
     */
    override val executionDate: Long get() {
        return 0
    }

    /**
     * Always false for this entry type.
     */
    override val indicationImmediate: Boolean get() {
        return false
    }

    /**
     * All fields are mutable and nullable; the warning key arrives under the capitalised name
     * "FeeWarningMessageKey".
     */
    data class FeeStructure(
        @SerializedName(value = "FeeWarningMessageKey")
        var feeWarningMessageKey: String? = null, var indirectCostFeeMessages: List<FeeMessage>? = null,
        var directCostFeeMessages: List<FeeMessage>? = null, var indirectCosts: List<ChargeDetails>? = null,
        var directCosts: List<ChargeDetails>? = null) : ValidatedObjectKt()
}
