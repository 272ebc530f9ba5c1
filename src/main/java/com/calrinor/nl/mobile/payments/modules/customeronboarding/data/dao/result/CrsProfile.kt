/*
 * Holds a tax id and its country from JSON, and derives the tax id type from that country through
 * TINConverter.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.converters.TINConverter
import com.squareup.moshi.Json

class CrsProfile : TINConverter {
    @Json(name = "TIN")
    var tin: String ?=null
    @Json(name = "country")
    var country: String ?= null

    override fun transform(iosCode: String?): TINConverter.CountryTin = TINConverter.TinTypeResolver.resolve(this, iosCode)

    /**
     * country is null until it is parsed, and a null or unmatched code yields OTHER.
     */
    fun getTinType() = transform(country)
}
