package util.loan.api

import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.PersonalLoanContractResult
import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.PersonalLoanCreditResult
import util.bfu.f
import util.bfu.s
import util.result.CommonApiResult

interface PersonalLoanApi {
    /**
     * Contract and credit data for one loan come from two endpoints under the same contract path,
     * each taking the same contract id.
     */
    @f(a = "ssr/consumercredits/creditsmaintenance/v1/contracts/{id}/contract")
    suspend fun fetchContract(
        @s(a = "id") id: String
    ): CommonApiResult<PersonalLoanContractResult>

    @f(a = "ssr/consumercredits/creditsmaintenance/v1/contracts/{id}/credit")
    suspend fun fetchCredit(
        @s(a = "id") id: String
    ): CommonApiResult<PersonalLoanCreditResult>
}
