/*
 * The closed set of states the tax-country screen can take: a list of countries, a US-person
 * state, an error carrying an ErrorCode, and singletons for empty, navigate, add-country, loading
 * and back. Because the class is sealed, a `when` over these states can be checked for
 * exhaustiveness.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import util.on.ErrorCode

sealed class TaxCountrySelectedState {
    /**
     * Both the list and its entries are nullable, so consumers must handle a null list as well as
     * null countries inside it.
     */
    data class CountriesState(val countries: List<CountryDomain?>?) : TaxCountrySelectedState()

    class USPersonState protected constructor() : TaxCountrySelectedState() {
        private var data: List<CountryDomain>? = null

        /**
         * Equality, hash code and text are written by hand around the private data field, giving
         * what a data class would generate; a null data hashes to 0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is USPersonState && data == other.data
        }

        override fun hashCode(): Int = data?.hashCode() ?: 0

        override fun toString(): String = "USPersonState(data=$data)"
    }

    object EmptyState : TaxCountrySelectedState()
    object NavigateState : TaxCountrySelectedState()
    object AddCountryState : TaxCountrySelectedState()
    object LoadingState : TaxCountrySelectedState()
    object BackState : TaxCountrySelectedState()
    data class ErrorState(val error: ErrorCode) : TaxCountrySelectedState()
}
