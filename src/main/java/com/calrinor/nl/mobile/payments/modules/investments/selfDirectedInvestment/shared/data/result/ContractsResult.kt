/*
 * Moshi model for a contract list response, where each entry wraps a Contract with a string id and
 * a product keyed by an integer buildingBlockId.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json

data class ContractsResult(
      @Json(name = "contractList") var contractList: List<ContractInnerList>
) : ApiResult {

    data class ContractInnerList(
            @Json(name = "contract") val contract: Contract
        )

    data class Contract(
        @Json(name = "id") val id: String,
        @Json(name = "product") val product: Product
    )

    data class Product(
        @Json(name = "buildingBlockId") val buildingBlockId: Int
    )
}
