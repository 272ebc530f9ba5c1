/*
 * Lists process states, read from JSON by names identical to the constant names.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

enum class ProcessState {
    @Json(name = "SIGN") SIGN,
    @Json(name = "EXECUTE") EXECUTE,
    @Json(name = "END") END,
    @Json(name = "CANCEL") CANCEL
}
