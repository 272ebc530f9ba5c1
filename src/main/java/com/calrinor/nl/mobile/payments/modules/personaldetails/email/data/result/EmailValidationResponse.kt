/*
 * Models a Moshi-mapped email validation reply: required validation details for one address and an
 * optional list of messages. In the details only emailAddress, isValid and potentiallyVulgar are
 * non-nullable; country, emailAddressType, reason and vulgarLanguage may be null.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.Country
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.Reason
import com.squareup.moshi.Json

data class EmailValidationResponse(
    @Json(name = "emailAddressValidationDetails") val emailAddressValidationDetails: EmailAddressValidationDetails,
    @Json(name = "messages") val messages: List<Message>?
) {

    data class EmailAddressValidationDetails(
        @Json(name = "country") val country: Country?,
        @Json(name = "emailAddress") val emailAddress: String,
        @Json(name = "emailAddressType") val emailAddressType: String?,
        @Json(name = "isValid") val isValid: Boolean,
        @Json(name = "potentiallyVulgar") val potentiallyVulgar: Boolean,
        @Json(name = "reason") val reason: Reason?,
        @Json(name = "vulgarLanguage") val vulgarLanguage: String?
    )

    /**
     * Unlike EmailClientServiceResponse.Message, messageText and params are non-nullable here, so
     * each message is expected to carry both.
     */
    data class Message(
        @Json(name = "messageKey") val messageKey: String,
        @Json(name = "messageText") val messageText: String,
        @Json(name = "messageType") val messageType: String,
        @Json(name = "params") val params: List<String>
    )

}
