/*
 * Moshi maps the "providerId" and "providerName" strings into Provider, and both are non-null.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

data class Provider(
    @Json(name = "providerId") val providerId: String,
    @Json(name = "providerName") val providerName: String
)
