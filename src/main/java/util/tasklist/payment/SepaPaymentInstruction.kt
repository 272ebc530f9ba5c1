/*
 * Holds a SEPA payment instruction as mutable, mostly nullable properties, with the instant and
 * immediate flags defaulting to false, on top of a validated-object base class. The custom
 * toString prints every field.
 */
package util.tasklist.payment

import util.acx.ValidationField

data class SepaPaymentInstruction(
    var accountNumberBeneficiary: String? = null,
    var counterParties: ValidationField? = null,
    var indicationInstant: Boolean = false,
    var amount: String? = null,
    var currency: String? = null,
    var executionDate: String? = null,
    var indicationImmediate: Boolean = false,
    var remittanceInfo: String? = null,
    var remittanceInfoType: String? = null,
    var endToEndReference: String? = null
) : com.eldevex.icelibs.validation.data.ValidatedObjectKt() {
    /**
     * Replaces the data class toString so that every field, including counterParties through its
     * own toString, prints under the TaskListSepaPaymentInstructionResult label.
     */
    override fun toString(): String {
        return "TaskListSepaPaymentInstructionResult(accountNumberBeneficiary=$accountNumberBeneficiary" +
            ", counterParties=$counterParties, indicationInstant=$indicationInstant, amount=$amount" +
            ", currency=$currency, executionDate=$executionDate, indicationImmediate=$indicationImmediate" +
            ", remittanceInfo=$remittanceInfo, remittanceInfoType=$remittanceInfoType" +
            ", endToEndReference=$endToEndReference)"
    }
}
