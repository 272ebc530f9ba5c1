/*
 * Describes one email address with the server's validity flag and reason, and exposes a reason
 * code through ValidationReasonCodeProvider.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

data class EmailAddress(

    @Json(name = "emailAddress")
    val emailAddress: String?,
    @Json(name = "isValid")
    val isValid: Boolean?,
    @Json(name = "reason")
    val reason: Reason?,
) : ValidationReasonCodeProvider {

    /**
     * Gives the reason's messageKey only when isValid is explicitly false; a true or null isValid,
     * or a null reason, gives null.
     */
    override val validationReasonCode: String?
        get() = takeIf { isValid == false }?.reason?.messageKey
}
