/*
 * Events the overview screen sends to its view model; a loan part tap carries that part's id.
 */
package util.mortgageoverview

sealed class MortgageOverviewEvent {
    class LoanPartClicked(val loanPartId: String) : MortgageOverviewEvent()
}
