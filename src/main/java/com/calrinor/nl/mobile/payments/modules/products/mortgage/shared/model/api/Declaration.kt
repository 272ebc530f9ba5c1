/*
 * Carries a single declaration read from JSON by Moshi: a required amount and date, plus optional
 * status, description and rejection reason.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api

import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

/**
 * The date stays a plain string here, so any date parsing or checking happens elsewhere.
 */
data class Declaration(
        @Json(name = "amount") val amount: AmountObject,
        @Json(name = "status") val status: String?,
        @Json(name = "description") val description: String?,
        @Json(name = "date") val date: String,
        @Json(name = "rejectionReason") val rejectionReason: String?
) : ValidatedObjectKt()
