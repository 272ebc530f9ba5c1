/*
 * Moshi maps the order-status response into these classes: the root holds one list wrapper, whose
 * orderList gives each partial order's status as a raw string.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json

data class OrderStatusResult(
    @Json(name = "orderStatusList") val orderStatusList: OrderStatusList
) : ApiResult {
    data class OrderStatusList(
        @Json(name = "orderList") val orderList: List<OrderStatus>
    )

    data class OrderStatus(
        @Json(name = "statusPartialOrder") val statusPartialOrder: String
    )
}
