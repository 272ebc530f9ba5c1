/*
 * Models the Moshi-mapped reply to an email client service request: a required request object with
 * process id, sign item, state and EmailAddresses lists for subject business contacts, plus an
 * optional list of messages.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.SignItem
import com.squareup.moshi.Json

data class EmailClientServiceResponse(
    @Json(name = "emailClientServiceRequest") val emailClientServiceRequest: EmailClientServiceRequestOut,
    @Json(name = "messages") val messages: List<Message>?
) {

    /**
     * messageText and params are nullable here, so callers must handle their absence.
     */
    data class Message(
        @Json(name = "messageKey") val messageKey: String,
        @Json(name = "messageText") val messageText: String?,
        @Json(name = "messageType") val messageType: String,
        @Json(name = "params") val params: List<String>?
    )

    /**
     * Reuses EmailAddresses for each subject business contact.
     */
    data class EmailClientServiceRequestOut(
        @Json(name = "processId") val processId: String,
        @Json(name = "signItem") val signItem: SignItem,
        @Json(name = "state") val state: String,
        @Json(name = "subjectBusinessContacts") val subjectBusinessContacts: List<EmailAddresses>
    )
}
