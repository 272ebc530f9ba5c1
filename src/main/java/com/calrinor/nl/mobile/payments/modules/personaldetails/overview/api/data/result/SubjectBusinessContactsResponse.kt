/*
 * Top-level response wrapper whose only field is the list of subject business contacts.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result

import com.squareup.moshi.Json

data class SubjectBusinessContactsResponse(
    @Json(name = "subjectBusinessContacts") val subjectBusinessContacts: List<SubjectBusinessContact>
)
