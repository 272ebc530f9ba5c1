/*
 * Wraps document strings in a JSON object under the documents key.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request

import com.squareup.moshi.Json

data class Content(
    @Json(name = "documents") val documents: List<String>
)
