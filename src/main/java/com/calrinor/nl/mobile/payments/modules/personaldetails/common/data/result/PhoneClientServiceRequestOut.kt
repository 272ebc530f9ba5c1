package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

/**
 * Data class representing a phone client service request out.
 *
 * This class holds information about the client service request and its associated business contacts.
 *
 * @property processId Process identifier for the request.
 * @property signItem Sign item associated with the request.
 * @property state State of the process.
 * @property subjectBusinessContacts List of business contacts related to the subject.
 */
data class PhoneClientServiceRequestOut(
    @Json(name = "processId") val processId: String,
    @Json(name = "signItem") val signItem: SignItem,
    @Json(name = "state") val state: ProcessState,
    @Json(name = "subjectBusinessContacts") val subjectBusinessContacts: List<PhoneBusinessContact>,
)
