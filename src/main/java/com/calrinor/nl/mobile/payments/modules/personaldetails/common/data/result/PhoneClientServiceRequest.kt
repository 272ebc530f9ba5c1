package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

/**
 * Data class representing a phone client service request.
 *
 * This class holds a list of business contacts related to the subject of the service request.
 *
 * @property subjectBusinessContacts List of business contacts related to the subject.
 */
data class PhoneClientServiceRequest(
    @Json(name = "subjectBusinessContacts") val subjectBusinessContacts: List<PhoneBusinessContact>,
)
