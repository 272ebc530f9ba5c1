/*
 * Moshi model for the top level of the compatibility response, wrapping the required status
 * object.
 */
package com.calrinor.nl.mobile.payments.modules.appcompat.data.result

import com.squareup.moshi.Json

internal data class AppCompatResult(
    @Json(name = "appCompatibilityStatus")
    val appCompatibilityStatus: AppCompatStatus
)
