/*
 * Carries a security code typed by the user as JSON; the value may be null, and the type extends
 * ValidatedObjectKt.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request

import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

data class EnteredSecurityCode(
    @Json(name = "enteredSecurityCode")
    val enteredSecurityCode: String?
) : ValidatedObjectKt()
