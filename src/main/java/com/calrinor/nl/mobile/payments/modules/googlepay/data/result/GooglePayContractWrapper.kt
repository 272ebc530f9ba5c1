/*
 * Wraps one contract under the JSON key contract, matching each entry of AvailableCardsResult.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import com.squareup.moshi.Json

data class GooglePayContractWrapper(
    @Json(name = "contract") val contract: GooglePayContract
)
