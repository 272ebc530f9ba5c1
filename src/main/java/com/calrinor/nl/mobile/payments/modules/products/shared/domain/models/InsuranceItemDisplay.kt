/*
 * Contract for insurance rows shown in the UI, with every value already formatted as a display
 * string.
 */
package com.calrinor.nl.mobile.payments.modules.products.shared.domain.models

interface InsuranceItemDisplay {
    val coverageAmount: String
    val premiumAmount: String
    val familyComposition: String
    val waitingPeriod: String
    val premiumPaymentFrequency: String
}
