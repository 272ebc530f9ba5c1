/*
 * Enumerates the two tax identification number kinds used here: BSN and TIN.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

enum class TINType {
    BSN,
    TIN
}
