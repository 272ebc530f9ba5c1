/*
 * Represents the overview as either an error or loaded content holding header, optional remaining
 * amount, loan parts and payment data.
 */
package util.mortgageoverview2

sealed class OverviewState {
    data class Error protected constructor(private var text: String? = null) : OverviewState()
    data class Content2(
        val headerData: MortgageOverviewHeaderData,
        val remainingAmountData: RemainingAmountData?,
        val mortgageOverviewLoanParts: List<MortgageOverviewLoanPart>,
        val paymentData: PaymentData
    ) : OverviewState()
}
