/*
 * Events the overview emits; OpenLoanPart carries loan part and contract ids.
 */
package util.mortgageoverview2

sealed class MortgageOverviewEvent {

    class OpenLoanPart(
        val loanPartId: String,
        val contractId: String
    ) : MortgageOverviewEvent()

}
