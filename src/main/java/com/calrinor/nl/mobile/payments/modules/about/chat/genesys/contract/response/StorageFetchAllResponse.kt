/*
 * Holds a nullable secureKey and lastReadIndex read from JSON, with the index kept as a string.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response

import com.squareup.moshi.Json

data class StorageFetchAllResponse(
    @Json(name = "secureKey") val secureKey: String?,
    @Json(name = "lastReadIndex") val lastReadIndex: String?
)
