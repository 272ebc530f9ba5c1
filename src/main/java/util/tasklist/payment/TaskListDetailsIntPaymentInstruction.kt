/*
 * Wraps a task-list item for an international payment instruction and turns its raw, mostly
 * nullable transaction part into values ready for display. Each getter reads from
 * paymentInstructionTransactionPart every time it is called, so nothing is cached and results
 * follow any change to that part's mutable fields. Missing text becomes an empty string, and a
 * missing or empty beneficiary account becomes null. A missing or unparseable execution date
 * becomes 0L. Equality, hashing and string output are written by hand so the counter-party array
 * in the nested part is compared and printed by content.
 */
package util.tasklist.payment

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import util.acx.ValidationField
import util.device5.DateUtils2
import util.log.Logger
import util.tasklist.base.TaskListDetails
import java.text.ParseException

data class TaskListDetailsIntPaymentInstruction(
    val accountNumberOrderingParty: String? = null,
    val paymentInstructionTransactionPart: PaymentInstructionTransactionPart? = null,
    val orderingParties: ValidationField? = null
) : TaskListDetails() {
    companion object {
        private val TYPE = TaskListObjectBodyType.INTERNATIONAL_PAYMENT_INSTRUCTION_TYPE_KEY
        /**
         * Matched against each counter party's type without regard to case, so "creditor" and
         * "Creditor" both qualify.
         */
        private const val CREDITOR_PARTY = "CREDITOR"
    }

    // Prefers the creditor counter party, otherwise falls back to the first one.
    val nameBeneficiary: String?
        get() {
            // An empty array yields null instead of being indexed. If a creditor is found but its
            // name is null, null is returned with no fall back to the first entry, because the
            // early return leaves the getter. Example: types DEBTOR then creditor give the second
            // entry's name, and types DEBTOR then OTHER give the first entry's name.
            paymentInstructionTransactionPart?.counterParties?.let {
                if (it.isNotEmpty()) {
                    it.find { counterParty -> CREDITOR_PARTY.equals(counterParty.type, ignoreCase = true) }?.run {
                        return this.name
                    }
                    return it[0].name
                }
            }

            return null
        }

    val accountNumberBeneficiary: String?
        get() {
            paymentInstructionTransactionPart?.accountNumberBeneficiary?.let {
                // An empty string is reported as null, so callers need only one null check for a
                // missing account.
                if (it.isNotEmpty()) {
                    return it
                }
            }
            return null
        }

    val nameOrderingParty: String?
        get() {
            return orderingParties?.name
        }

    /**
     * The annotation makes getAmount() declare the exception to Java callers as a checked
     * exception. A null transaction part gives null without calling Amount.parse; otherwise amount
     * and currency are passed as they are, even when null.
     */
    @get:Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    val amount: Amount?
        get() {
            return paymentInstructionTransactionPart?.run { Amount.parse(amount, currency) }
        }

    val remittanceInfo: String
        get() {
            // Both a null part and null remittance info give an empty string; the two getters
            // below follow the same rule.
            paymentInstructionTransactionPart?.remittanceInfo?.run {
                return this
            }
            return ""
        }

    val remittanceInfoType: String
        get() {
            paymentInstructionTransactionPart?.remittanceInfoType?.run {
                return this
            }
            return ""
        }

    val endToEndReference: String
        get() {
            paymentInstructionTransactionPart?.endToEndReference?.run {
                return this
            }
            return ""
        }

    override val executionDate: Long get() {
        // A missing date and a date that fails to parse both give 0L, so 0L cannot tell the two
        // apart. The ParseException is logged, not rethrown, and no other exception type is caught
        // here.
        paymentInstructionTransactionPart?.executionDate?.let {
            return try {
                DateUtils2.parseAmsterdamDateMillis(it)
            } catch (e: ParseException) {
                Logger.logStackTrace(e)
                0L
            }
        }
        return 0L
    }

    /**
     * A null part counts as not immediate.
     */
    override val indicationImmediate: Boolean get() = (paymentInstructionTransactionPart?.indicationImmediate) ?: false

    override fun getType(): TaskListObjectBodyType = TYPE

    /**
     * Compares the three constructor values; the nested part's own equals compares its counter
     * parties by content.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is TaskListDetailsIntPaymentInstruction &&
                accountNumberOrderingParty == other.accountNumberOrderingParty &&
                paymentInstructionTransactionPart == other.paymentInstructionTransactionPart &&
                orderingParties == other.orderingParties)
    }

    /**
     * Uses the same three fields as equals, so equal objects hash alike; null fields count as 0.
     */
    override fun hashCode(): Int {
        var result = accountNumberOrderingParty?.hashCode() ?: 0
        result = 31 * result + (paymentInstructionTransactionPart?.hashCode() ?: 0)
        result = 31 * result + (orderingParties?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TaskListDetailsIntPaymentInstructionDTOResult(accountNumberOrderingParty=$accountNumberOrderingParty, paymentInstructionTransactionPart=$paymentInstructionTransactionPart, orderingParties=$orderingParties)"
    }

    /**
     * Mutable holder for the raw transaction fields, with all text kept as received. The generated
     * equals, hashCode and toString are replaced because a data class would compare and print the
     * counterParties array by reference.
     */
    data class PaymentInstructionTransactionPart(
        var accountNumberBeneficiary: String? = null,
        var counterParties: Array<ValidationField>? = null,
        var amount: String? = null,
        var currency: String? = null,
        var executionDate: String? = null,
        var indicationImmediate: Boolean = false,
        var remittanceInfo: String? = null,
        var remittanceInfoType: String? = null,
        var endToEndReference: String? = null
    ) : ValidatedObjectKt() {

        override fun equals(other: Any?): Boolean {
            return this === other || (other is PaymentInstructionTransactionPart &&
                    accountNumberBeneficiary == other.accountNumberBeneficiary &&
                    counterParties contentEquals other.counterParties &&
                    amount == other.amount &&
                    currency == other.currency &&
                    executionDate == other.executionDate &&
                    indicationImmediate == other.indicationImmediate &&
                    remittanceInfo == other.remittanceInfo &&
                    remittanceInfoType == other.remittanceInfoType &&
                    endToEndReference == other.endToEndReference)
        }

        override fun hashCode(): Int {
            var result = accountNumberBeneficiary?.hashCode() ?: 0
            result = 31 * result + (counterParties?.contentHashCode() ?: 0)
            result = 31 * result + (amount?.hashCode() ?: 0)
            result = 31 * result + (currency?.hashCode() ?: 0)
            result = 31 * result + (executionDate?.hashCode() ?: 0)
            // Maps true to 1 and false to 0, so the flag adds to the hash in the same way as the
            // other fields.
            result = 31 * result + (if (indicationImmediate) 1 else 0)
            result = 31 * result + (remittanceInfo?.hashCode() ?: 0)
            result = 31 * result + (remittanceInfoType?.hashCode() ?: 0)
            result = 31 * result + (endToEndReference?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // contentToString prints each counter party instead of the array's identity.
            return "PaymentInstructionTransactionPart(accountNumberBeneficiary=$accountNumberBeneficiary, counterParties=${counterParties?.contentToString()}, amount=$amount, currency=$currency, executionDate=$executionDate, indicationImmediate=$indicationImmediate, remittanceInfo=$remittanceInfo, remittanceInfoType=$remittanceInfoType, endToEndReference=$endToEndReference)"
        }
    }
}
