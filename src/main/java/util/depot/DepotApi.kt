package util.depot

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.request.DepotDetailsRequest
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractsResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotDetailsResult
import util.bfu.a
import util.bfu.f
import util.bfu.i
import util.bfu.p
import util.bfu.u
import util.result.CommonApiResult

interface DepotApi {
    @p(a = "ssr/investment/depotdetails/")
    suspend fun fetchDepotDetails(@a payload: DepotDetailsRequest): CommonApiResult<DepotDetailsResult>

    /**
     * V2
     */
    @f(a = "contracts")
    suspend fun fetchContracts(@i(a = "x-aab-serviceversion") contractVersion: String, @u queryMap: Map<String, String>): CommonApiResult<ContractsResult>
}
