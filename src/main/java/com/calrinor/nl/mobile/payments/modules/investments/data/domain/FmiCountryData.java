package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.CountryListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries of one FMI type: of the named countries, those whose ISO code is among the type's
 * country codes, in the order of the names list.
 */
public class FmiCountryData {
    private final ArrayList<Country> countries = new ArrayList<>();

    public FmiCountryData(List<String> codes, CountryListResult description) {
        for (CountryListResult.CountryEntry entry : description.countryList.countries) {
            if (codes.contains(entry.country.isoCode)) {
                countries.add(new Country(entry.country.isoCode, entry.country.name));
            }
        }
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }
}
