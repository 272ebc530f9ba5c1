/*
 * Maps the three _resourceType strings in address JSON onto constants; Moshi rejects any other
 * value.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

enum class AddressType {
    @Json(name = "NLPostalAddress") NLPostalAddress,
    @Json(name = "NLPostbusAddress") NLPostbusAddress,
    @Json(name = "OtherAddress") OtherAddress
}
