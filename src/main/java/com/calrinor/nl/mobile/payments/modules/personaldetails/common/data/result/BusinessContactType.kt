/*
 * Names the two kinds of contact that the _resourceType JSON value can hold.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class BusinessContactType {

    @Json(name = "PrivateBusinessContact")
    PrivateBusinessContact,
    @Json(name = "BusinessBusinessContact")
    BusinessBusinessContact,
}
