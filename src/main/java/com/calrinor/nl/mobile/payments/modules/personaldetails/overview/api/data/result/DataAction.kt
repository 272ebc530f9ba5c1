/*
 * Holds one action entry parsed by Moshi: the personal details type it concerns and its indicator
 * string.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result

import com.squareup.moshi.Json

data class DataAction(
    @Json(name = "name") val name: PersonalDetailsType,
    @Json(name = "userActionIndicator") val userActionIndicator: String
) {
    companion object {
        const val ACTION_ALLOWED = "ALLOWED"
    }
}
