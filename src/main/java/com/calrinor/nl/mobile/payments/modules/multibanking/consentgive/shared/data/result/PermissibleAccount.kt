/*
 * Holds one account offered for a consent, read from JSON by Moshi using the given field names;
 * every field is non-null, and Serializable lets instances pass through Java serialization.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result

import com.squareup.moshi.Json
import java.io.Serializable

data class PermissibleAccount(
    @Json(name = "accountNumber") val accountNumber: String,
    @Json(name = "accountDisplayName") val accountDisplayName: String,
    @Json(name = "accountHolderName") val accountHolderName: String,
    @Json(name = "currency") val currency: String,
    @Json(name = "balance") val balance: Double,
    @Json(name = "partyId") val partyId: String
) : Serializable
