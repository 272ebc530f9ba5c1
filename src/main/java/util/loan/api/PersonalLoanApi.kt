/*
 * Declares two Retrofit suspend GET calls that fetch a personal loan's contract data and credit
 * data for the same contract id, substituted into the path, each returning a CommonApiResult.
 */
package util.loan.api

import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.PersonalLoanContractResult
import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.PersonalLoanCreditResult
import retrofit2.http.GET
import retrofit2.http.Path
import util.result.CommonApiResult

interface PersonalLoanApi {
    @GET("ssr/consumercredits/creditsmaintenance/v1/contracts/{id}/contract")
    suspend fun fetchContract(
        @Path("id") id: String
    ): CommonApiResult<PersonalLoanContractResult>

    @GET("ssr/consumercredits/creditsmaintenance/v1/contracts/{id}/credit")
    suspend fun fetchCredit(
        @Path("id") id: String
    ): CommonApiResult<PersonalLoanCreditResult>
}
