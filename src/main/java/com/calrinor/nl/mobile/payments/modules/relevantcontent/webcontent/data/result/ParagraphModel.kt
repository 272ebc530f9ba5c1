/*
 * Maps one JSON paragraph with a required title and text, listed in ContentResponse.
 */
package com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.data.result

import com.squareup.moshi.Json

data class ParagraphModel(
    @Json(name = "title") val title: String,
    @Json(name = "text") val text: String,
)
