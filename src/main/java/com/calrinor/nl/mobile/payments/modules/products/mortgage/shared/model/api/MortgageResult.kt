/*
 * Wraps the mortgage payload read from the JSON "data" key so it can be handled as an ApiResult.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

data class MortgageResult(
        @Json(name="data")
        val data: MortgageDataObject): ValidatedObjectKt(), ApiResult
