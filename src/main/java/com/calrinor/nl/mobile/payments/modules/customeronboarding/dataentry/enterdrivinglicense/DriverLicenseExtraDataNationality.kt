/*
 * Pairs each nationality choice with the string code written to onboarding data.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

enum class DriverLicenseExtraDataNationality(val value: String) {
    DUTCH("NLD"),
    OTHER("")
}
