package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.address

import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult

/**
 * The collateral's address on two lines: street and number, then postal code and city. Missing
 * parts are left out; no collateral gives empty lines.
 */
object MortgageAddressMapper {
    fun firstLine(result: MortgageResult): String = result.data.realEstateCollateral?.run {
        listOfNotNull(streetName, houseNumber + houseNumberSuffix.orEmpty()).joinToString(" ")
    }.orEmpty()

    fun secondLine(result: MortgageResult): String = result.data.realEstateCollateral?.run {
        listOfNotNull(postalCode, city).joinToString(" ")
    }.orEmpty()
}
