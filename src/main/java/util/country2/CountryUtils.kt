/*
 * Converts between three-letter and two-letter ISO country codes and maps API country records into
 * CountryDomain models. buildIsoCountryLocaleMap creates the lookup table that getCountryCode
 * needs to resolve three-letter codes, so callers build the map first and pass it in.
 * asCountryDomain turns a list of API countries into domain objects on a background dispatcher.
 */
package util.country2

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.PhoneCountryCode
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxEntry
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxIdentification2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

object CountryUtils {

    /**
     * Keys are upper-cased three-letter codes and values keep the given language, so for language
     * "nl" the entry "NLD" maps to the locale nl_NL.
     */
    fun buildIsoCountryLocaleMap(locale: Locale): HashMap<String, Locale> {
        val countries = Locale.getISOCountries()
        return HashMap<String, Locale>(countries.size).also { map ->
            for (country in countries) {

                // Pairing the caller's language with each country lets the stored locale later
                // give display names in that language.
                val countryLocale = Locale(locale.language, country)

                // 3 Letter country string conversion for upper case
                map[countryLocale.isO3Country.uppercase(countryLocale)] = countryLocale
            }
        }
    }

    /**
     * A two-letter code is returned as it is; any other length goes through the map, so "NLD"
     * yields "NL". The result is null when the map is null or has no such key, and because keys
     * are upper case a lower-case "nld" is not found.
     */
    fun getCountryCode(code: String, map: HashMap<String, Locale>?): String? {
        return if (code.length == 2) {
            code

        } else {
            lookupCountryFromMap(code, map)
        }
    }

    private fun lookupCountryFromMap(code: String, map: HashMap<String, Locale>?): String? {

        return map?.get(code)?.country
    }

    /**
     * Output keeps the input order, one CountryDomain per API country, and the work runs on
     * Dispatchers.Default so callers may invoke it from the main thread.
     */
    suspend fun asCountryDomain(countryDataApi: List<CountryList.Country>): ArrayList<CountryDomain> {
        return withContext(Dispatchers.Default) {
            ArrayList<CountryDomain>().apply {
                for (country in countryDataApi) {

                    val taxDataApi = country.taxDetails
                    val taxIdentificationApi = taxDataApi?.taxIdentification

                    // Countries without tax details or tax identification get a non-applicable
                    // identification instead of a null.
                    var taxIdentification = TaxIdentification2(false, "")
                    if (taxIdentificationApi != null) {
                        taxIdentification = TaxIdentification2(taxIdentificationApi.isApplicable, "")
                    }

                    //PHONE DOMAIN MODEL

                    val phoneCountryCodeDomain = PhoneCountryCode(country.phoneDetails.phoneCountryCode)


                    //COUNTRY DOMAIN MODEL

                    val countryDataDomain =
                        CountryDomain(
                            reasonCode = country.isoCountryCode,
                            country = country.iso2CountryCode,
                            tin = country.countryName,
                            noTin = country.isSupportedByMitek,
                            exemption = phoneCountryCodeDomain,
                            tinDetails = TaxEntry(taxIdentification)
                        )
                    add(element = countryDataDomain)
                }
            }
        }
    }
}
