/*
 * Screen states: loading, loaded content wrapping overview data, or an error.
 */
package util.mortgageoverview2

sealed class MortgageOverviewState {

    object Loading : MortgageOverviewState()

    class Content2(
        val data: OverviewState.Content2
    ) : MortgageOverviewState()

    class Error(private val error: OverviewState.Error) : MortgageOverviewState()

}
