/*
 * Enumerates a loan contract's status, each constant read from and written as its @Json name.
 */
package com.calrinor.nl.mobile.payments.modules.products.loan.data.result

import com.squareup.moshi.Json

enum class ContractStatusType {

    @Json(name = "ACTIVE")
    ACTIVE,

    @Json(name = "REDEEMED")
    REDEEMED,

    @Json(name = "CLOSED")
    CLOSED,

    @Json(name = "TERMINATED")
    TERMINATED
}
