/*
 * Maps one action target: a channel name and its link, both required.
 */
package com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.data.result

import com.squareup.moshi.Json

data class TargetResponse(
    @Json(name = "channel") val channel: String,
    @Json(name = "link") val link: String,
)
