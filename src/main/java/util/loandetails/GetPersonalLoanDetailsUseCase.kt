/*
 * Loads a personal loan's details in two sequential repository calls, contract details first and
 * credit details second, and merges both into one wrapper result. The second call runs only after
 * the first succeeds. The first failure met is returned, carrying its exception.
 */
package util.loandetails

import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.PersonalLoanContractResult
import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.PersonalLoanWrapperResult
import util.extensions.exhaustive
import util.loan.details.LoanDetailsRepository
import util.reload.Result

class GetPersonalLoanDetailsUseCase(private val repo: LoanDetailsRepository) {

    /**
     * A contract failure ends here, and no credit request is made.
     */
    suspend fun execute(contractId: String): Result<PersonalLoanWrapperResult> =
        when (val result = repo.getPersonalLoanContractDetails(contractId)) {
            is Result.Success -> getPersonalLoanCreditDetails(
                contractId,
                result.value
            )
            is Result.Failure -> Result.Failure(result.exception)
        }.exhaustive


    private suspend fun getPersonalLoanCreditDetails(
        contractId: String,
        contractResult: PersonalLoanContractResult
    ): Result<PersonalLoanWrapperResult> =
        when (val result = repo.getPersonalLoanCreditDetails(contractId)) {
            is Result.Success ->
                Result.Success(
                    PersonalLoanWrapperResult(
                        personalLoanContractResult = contractResult,
                        personalLoanCreditResult = result.value
                    )
                )
            is Result.Failure -> Result.Failure(result.exception)
        }.exhaustive
}
