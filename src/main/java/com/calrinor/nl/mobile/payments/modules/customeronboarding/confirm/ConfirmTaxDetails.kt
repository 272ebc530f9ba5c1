/*
 * Holds the tax details shown on the confirm screen; every field has a default, so lists stay null
 * and flags false unless a mapper sets them.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

data class ConfirmTaxDetails(
    val bornInUsa: Boolean = false,
    val selectedCountries: List<String>? = null,
    val taxableCountries: List<Pair<String, String>>? = null,
    val nonTaxableCountries: List<String>? = null,
    val birthPlace: String? = null,
    val taxInNetherlandsOnly: Boolean = false,
    val showPlaceOfBirth: Boolean = false
)
