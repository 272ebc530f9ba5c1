/*
 * Lists the three states the loan details view model publishes: loading, details ready, or a
 * server error.
 */
package util.loan.details

import com.eldevex.framework.error.exception.ServerDataException
import util.personalloan.PersonalLoanInfo

sealed class LoanDetailsState {
    object Loading : LoanDetailsState()
    data class ShowDetails(val loanDetailsUiModel: PersonalLoanInfo) : LoanDetailsState()
    data class ShowError(val exception: ServerDataException) : LoanDetailsState()
}
