/*
 * Holds an action's label and its list of targets; either may be null.
 */
package com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.data.result

import com.squareup.moshi.Json

data class ActionResponse(
    @Json(name = "text") val text: String?,
    @Json(name = "target") val target: List<TargetResponse>?,
)
