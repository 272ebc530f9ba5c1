/*
 * Turns a countries result into a lookup from country code to country name.
 */
package util.mapping2

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.CountriesDetailsResult
import util.converter.Converter

class CountriesMapper : Converter<CountriesDetailsResult, Map<String, String>> {
    /**
     * If two countries share a code, the last name wins.
     */
    override fun convert(input: CountriesDetailsResult) =
        input.countries.associate { contact -> contact.countryCode to contact.name }
}
