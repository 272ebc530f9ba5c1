/*
 * Holds an international payment task read from JSON, keeping the amount, currency and execution
 * date as raw text. It converts them only when they are read: the date through DateUtils2 on each
 * access, and the amount through Amount.parse on request.
 */
package util.tasklist.payment

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.google.gson.annotations.SerializedName
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import util.device5.DateUtils2
import util.tasklist.base.TaskListDetails
import java.text.ParseException

data class TaskListDetailsInternationalPaymentResult(

    val nameBeneficiary: String? = null,
    val accountNumberBeneficiary: String? = null,
    val accountNumberOrderingParty: String? = null,

    private val currency: String? = null,
    @SerializedName("executionDate") private val executionDateText: String? = null,
    private val amount: String? = null,

    val remittanceInfo: String? = null,
    val remittanceInfoType: String? = null,

    val endToEndReference: String? = null

) : TaskListDetails() {

    // An unparseable execution date is reported as 0
    override val executionDate: Long get() =
        try {
            // Gson fills this text from the JSON key executionDate, mapped to a separate field so
            // that the parsed override can keep the name.
            DateUtils2.parseAmsterdamDateMillis(executionDateText.orEmpty())
        } catch (e: ParseException) {
            0L
        }

    /**
     * Parses the stored amount and currency text on every call, and the declared
     * ServerDataException can reach the caller.
     */
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    fun getAmountSafe(): Amount {
        return Amount.parse(amount, currency)
    }

    override fun getType(): TaskListObjectBodyType = TaskListObjectBodyType.INTERNATIONAL_PAYMENT_TYPE_KEY

    /**
     * International payments are never flagged immediate.
     */
    override val indicationImmediate: Boolean
        get() = false
}
