/*
 * Presents a payment task's beneficiary, ordering party, amount, dates and remittance data as
 * read-only views over the SEPA instruction and ordering parties given to the constructor. Every
 * getter reads that instruction again on each access, so when a subclass reassigns the protected
 * instruction, all values change together. Missing data gives null, an empty string, false or 0
 * instead of an error.
 */
package util.tasklist.payment

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import util.acx.ValidationField
import util.device5.DateUtils2
import util.log.Logger
import util.tasklist.base.TaskListDetails
import java.text.ParseException

abstract class PaymentDetails2(

    val accountNumberOrderingParty: String? = null,

    protected var paymentInstructionTransactionPart: SepaPaymentInstruction? = null,

    private val orderingParties: ValidationField? = null
) : TaskListDetails() {

    val nameBeneficiary: String?
        get() = paymentInstructionTransactionPart?.counterParties?.name

    val accountNumberBeneficiary: String?
        get() = paymentInstructionTransactionPart?.accountNumberBeneficiary

    val nameOrderingParty: String?
        get() = orderingParties?.name

    val amount: Amount?
        @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
        get() = paymentInstructionTransactionPart?.let {
            // The amount is parsed again on every read. Without an instruction it is null and
            // nothing is parsed; otherwise the declared ServerDataException can reach the caller.
            Amount.parse(it.amount, it.currency)
        }

    val remittanceInfo: String
        get() = paymentInstructionTransactionPart?.remittanceInfo ?: ""

    val remittanceInfoType: String
        get() = paymentInstructionTransactionPart?.remittanceInfoType ?: ""

    val endToEndReference: String
        get() = paymentInstructionTransactionPart?.endToEndReference ?: ""

    val isInstant: Boolean
        get() = paymentInstructionTransactionPart?.indicationInstant ?: false

    /**
     * Without an instruction the date is 0. A date text that fails to parse has its stack trace
     * logged and is also reported as 0.
     */
    override val executionDate: Long get() =
        paymentInstructionTransactionPart?.let {
            try {
                DateUtils2.parseAmsterdamDateMillis(paymentInstructionTransactionPart!!.executionDate.orEmpty())
            } catch (e: ParseException) {
                Logger.logStackTrace(e)
                0L
            }
        } ?: 0L

    override val indicationImmediate: Boolean
        get() = paymentInstructionTransactionPart?.indicationImmediate ?: false
}
