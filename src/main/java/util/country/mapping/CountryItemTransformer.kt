/*
 * Builds the display country from a repository record: the ISO-2 code and name pass through
 * unchanged, a dialling prefix is formed, and the flag comes from the injected string converter
 * applied to the same code.
 */
package util.country.mapping

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import util.converter.Converter
import util.country.Country2

class CountryItemTransformer(
    private val emojiFlagTransformer: Converter<String, String>
): Converter<CountryList.Country, Country2> {
    override fun convert(input: CountryList.Country): Country2 {
        val iso2CountryCode = input.iso2CountryCode
        val countryName = input.countryName
        // Null, empty and blank phone codes all become null here, so the prefix below is empty
        // rather than a bare "+"; a code of "31" gives "+31".
        val phoneCountryCode: String? = input.phoneDetails.phoneCountryCode.takeIf { !it.isNullOrBlank() }
        val phoneCode = if (phoneCountryCode != null) "+$phoneCountryCode" else ""
        val flag = emojiFlagTransformer.convert(input.iso2CountryCode)
        return Country2(
            countryCode = iso2CountryCode,
            countryName = countryName,
            phoneCode = phoneCode,
            flag = flag
        )
    }
}
