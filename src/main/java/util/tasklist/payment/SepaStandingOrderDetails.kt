/*
 * Holds the standing-order part of a task-list payment detail: recurrence settings, month
 * exclusions and amount limits kept as raw strings. The accessors turn the date string into
 * Amsterdam-time milliseconds and the amount strings into Amount values. They take the currency
 * from the inherited paymentInstructionTransactionPart, so the amount accessors return null until
 * that part is set. getType picks the variable or fixed standing-order body type from
 * isVariableStandingOrder.
 */
package util.tasklist.payment

import android.text.TextUtils
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.calrinor.nl.mobile.payments.shared.models.data.result.PaymentInstructionFrequency
import util.device5.DateUtils2
import util.log.Logger
import java.text.ParseException

/**
 * TaskListDetailsSepaStandingOrderPaymentResult
 */
data class SepaStandingOrderDetails(
    private val lastExecutionDate: String? = null,
    var isVariableStandingOrder: Boolean = false,
    val recurrenceFrequency: PaymentInstructionFrequency? = null,
    val indicationEndOfMonth: Boolean = false,
    val frequencyMultiplier: Int = 0,
    private val remainingBalance: String? = null,
    private val minimumTransferAmount: String? = null,
    private val maximumTransferAmount: String? = null,
    val exemptedMonth: String? = null,
    val blockedMonths: List<String>? = null
) : PaymentDetails2() {
    /**
     * @return last execution date of standing order payment in milliseconds
     */
    fun getLastExecutionDateSafe(): Long {
        // A null or empty date skips parsing, and a date the parser rejects is logged. Both cases
        // fall through to 0, so 0 stands for both an absent and an unparseable date.
        if (!TextUtils.isEmpty(lastExecutionDate)) {
            try {
                return DateUtils2.parseAmsterdamDateMillis(lastExecutionDate!!)
            } catch (e: ParseException) {
                Logger.logStackTrace(e)
            }
        }
        return 0
    }

    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    fun getRemainingBalance(): Amount? {
        // Both the string and the transaction part must be present. For example, an empty
        // remainingBalance returns null without calling parse, and any ServerDataException from
        // Amount.parse goes straight to the caller.
        return if (!TextUtils.isEmpty(remainingBalance) && paymentInstructionTransactionPart != null) {
            Amount.parse(remainingBalance, paymentInstructionTransactionPart!!.currency)
        } else null
    }

    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    fun getMinimumTransferAmountSafe(): Amount? {
        // Follows the same null rules as getRemainingBalance and parses in the transaction part's
        // currency.
        return if (!TextUtils.isEmpty(minimumTransferAmount) && paymentInstructionTransactionPart != null) {
            Amount.parse(minimumTransferAmount, paymentInstructionTransactionPart!!.currency)
        } else null
    }

    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    fun getMaximumTransferAmountSafe(): Amount? {
        return if (!TextUtils.isEmpty(maximumTransferAmount) && paymentInstructionTransactionPart != null) {
            Amount.parse(maximumTransferAmount, paymentInstructionTransactionPart!!.currency)
        } else null
    }

    override fun getType(): TaskListObjectBodyType {
        // A false flag, including the default, yields the fixed standing-order type.
        return if (isVariableStandingOrder) TaskListObjectBodyType.VARIABLE_STANDING_ODER_TYPE_KEY else TaskListObjectBodyType.FIXED_STANDING_ODER_TYPE_KEY
    }

    override fun toString(): String {
        return "TaskListDetailsSepaStandingOrderPaymentResult(lastExecutionDate=$lastExecutionDate" +
            ", isVariableStandingOrder=$isVariableStandingOrder, recurrenceFrequency=$recurrenceFrequency" +
            ", indicationEndOfMonth=$indicationEndOfMonth, frequencyMultiplier=$frequencyMultiplier" +
            ", remainingBalance=$remainingBalance, minimumTransferAmount=$minimumTransferAmount" +
            ", maximumTransferAmount=$maximumTransferAmount, exemptedMonth=$exemptedMonth" +
            ", blockedMonths=$blockedMonths)"
    }
}
