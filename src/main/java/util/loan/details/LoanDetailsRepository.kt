/*
 * Fetches a personal loan's contract details and credit details by contract id, each in its own
 * call. The two methods share no state and may be called in any order.
 */
package util.loan.details

import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.PersonalLoanContractResult
import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.PersonalLoanCreditResult
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.loan.api.PersonalLoanApi
import util.reload.Result

class LoanDetailsRepository(
    private val personalLoanApi: PersonalLoanApi,
) {
    suspend fun getPersonalLoanContractDetails(contractId: String): Result<PersonalLoanContractResult> =
        withContext(DispatcherProvider.io) {
            // The API call and the payload mapping both run inside withContext, so the caller's
            // dispatcher does not perform the network work.
            safeApiCall { personalLoanApi.fetchContract(contractId) }.mapRequiredPayload()
        }

    suspend fun getPersonalLoanCreditDetails(contractId: String): Result<PersonalLoanCreditResult> =
        withContext(DispatcherProvider.io) {
            safeApiCall { personalLoanApi.fetchCredit(contractId) }.mapRequiredPayload()
        }
}
