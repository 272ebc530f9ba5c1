/*
 * Moshi layer placing CustomerProcessData under the customerProcessData JSON key.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.data.dao.result

import com.squareup.moshi.Json

data class CustomerRequest(
    @Json(name = "customerProcessData")
    val customerProcessData: CustomerProcessData,
)
