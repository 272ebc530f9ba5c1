/*
 * Parcelable country tax entry that also serves as a TINConverter and a search-list item. It holds
 * a reason code, country, TIN, a no-TIN flag, an exemption and nested tax details. equals and
 * hashCode both use the same three fields, so the type stays consistent in sets and maps.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.converters.TINConverter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.SearchCountryItem
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CountryDomain(
        var reasonCode: String?,
        var country: String?,
        var tin: String?,
        var noTin: Boolean?,
        var exemption: PhoneCountryCode?,
        val tinDetails: TaxEntry?
) : TINConverter, SearchCountryItem {

    // Only reasonCode, country and tin take part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CountryDomain

        if (reasonCode != other.reasonCode) return false
        if (country != other.country) return false
        if (tin != other.tin) return false

        return true
    }


    /**
     * Combines reasonCode, country and tin with a factor of 31, counting null as 0. Changes to
     * noTin, exemption or tinDetails leave the hash unchanged.
     */
    override fun hashCode(): Int {
        var result = reasonCode?.hashCode() ?: 0
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (tin?.hashCode() ?: 0)
        return result
    }

    /**
     * Passes the possibly null country to TINConverter's transform.
     */
    fun resolveCountryTin(): TINConverter.CountryTin = transform(country)



}
