/*
 * Holds a debit card service request inside a single outer property, with the card identified by
 * its account number and card number.
 */
package util.clientaddress

internal data class DebitCardServiceRequestWrapper(
    val debitCardServiceRequest: DebitCardServiceRequest
) {
    /**
     * Prints the wrapper under the inner type's name rather than the wrapper's own.
     */
    override fun toString(): String =
        "DebitCardServiceRequest(debitCardServiceRequest=$debitCardServiceRequest)"

    data class DebitCardServiceRequest(
        val debitCardIdentifier: DebitCardIdentifier,
        val forwhomBc: Long,
        val isDataEntryComplete: Boolean,
        val typeOfRequest: String,
        var reissueReasonCode: Int = 0
    ) {
        data class DebitCardIdentifier(
            val accountNumber: String,
            val cardNumber: String
        )
    }
}
