/*
 * Request body that holds one list, which Moshi writes under the JSON key subjectBusinessContacts.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.request

import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result.EmailAddresses
import com.squareup.moshi.Json

data class EmailClientServiceRequest(

    @Json(name = "subjectBusinessContacts")
    val subjectBusinessContacts: List<EmailAddresses>

)
