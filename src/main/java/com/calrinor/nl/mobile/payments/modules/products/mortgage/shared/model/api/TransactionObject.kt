/*
 * Moshi model of one JSON transaction; the date stays an unparsed string and the description may
 * be null.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api

import com.squareup.moshi.Json

data class TransactionObject(
    @Json(name = "date")
    val date: String,
    @Json(name = "amount")
    val amount: AmountObject,
    @Json(name = "description")
    val description: String?
)
