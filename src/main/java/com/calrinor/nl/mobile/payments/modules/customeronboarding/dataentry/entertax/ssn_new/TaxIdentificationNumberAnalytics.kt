/*
 * Declares four tracking callbacks for the tax identification number screen.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

interface TaxIdentificationNumberAnalytics {
    fun trackScreenViewed()
    fun trackPrimaryAction()
    fun trackFailure()
    fun trackSecondaryAction()
}
