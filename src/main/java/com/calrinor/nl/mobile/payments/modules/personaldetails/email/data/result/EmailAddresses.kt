/*
 * Holds a Moshi-mapped JSON body that pairs a bcNumber with its list of email addresses, each
 * wrapped in its own object.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result

import com.squareup.moshi.Json

data class EmailAddresses(
    @Json(name = "bcNumber") val bcNumber: Int,
    @Json(name = "emailAddresses") val emailAddresses: List<EmailAddress>,
    @Json(name = "_resourceType") val _resourceType: String
) {
    data class EmailAddress(
        @Json(name = "emailAddress") val emailAddress: String
    )
}
