/*
 * Turns a country code into the kind of tax id label to show, as an enum that carries a string
 * resource id.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.converters

import com.calrinor.nl.mobile.payments.R

interface TINConverter {

    /**
     * The default hands off to the resolver, so implementers get the same lookup unless they
     * override it.
     */
    fun transform(iosCode: String?): CountryTin = TinTypeResolver.resolve(this, iosCode)

    enum class CountryTin(val resource: Int) {
        NL(R.string.customeronboarding_label_confirmation_bsn),
        US(R.string.customeronboarding_label_confirmation_ssn),
        OTHER(R.string.customeronboarding_label_confirmation_tin)
    }

    // Maps a country code to its tax id type by enum name; unknown or null codes give OTHER.
    object TinTypeResolver {

        fun resolve(converter: TINConverter, iosCode: String?): CountryTin {
            return findByName(converter, iosCode)
        }

        private fun findByName(converter: TINConverter, iosCode: String?): CountryTin {
            for (tin in CountryTin.values()) {
                // This is an exact, case-sensitive match on the constant name: "US" gives US, but
                // "us" or "USA" falls through to OTHER.
                if (tin.name == iosCode) return tin
            }
            return CountryTin.OTHER
        }
    }
}
