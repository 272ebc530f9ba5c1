/*
 * Turns an Address2 into two or three display lines: an address pair, then the country name when
 * it is non-null and non-empty.
 */
package util.addresschange2

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.Address2

internal class AddressFormatter {
    fun formatAddress(address: Address2): String {
        // Uses the first two formattedAddress entries; with fewer than two entries the street and
        // zip code fallback is used instead.
        val formattedMultiline = address.formattedAddress.takeIf { it.size > 1 }?.let { "${it[0]}\n${it[1]}" }

        val street = address.streetName + " " + address.houseNumber
        val zipcodeAndTown = address.zipCode + " " + address.town
        val formattedMultilineFallback = "$street\n$zipcodeAndTown"

        val formattedBase = formattedMultiline ?: formattedMultilineFallback

        return address.countryName?.takeIf { it.isNotEmpty() }?.let { "$formattedBase\n$it" } ?: formattedBase
    }
}
