/*
 * Moshi maps a JSON object's "href" string into Link, which cannot be null.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

data class Link(
    @Json(name = "href") val href: String
)
