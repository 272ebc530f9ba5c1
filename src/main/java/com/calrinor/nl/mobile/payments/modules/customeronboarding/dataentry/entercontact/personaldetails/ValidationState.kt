/*
 * Validity of one input field, combined for both fields in canContinue.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails

sealed class ValidationState {
    object EmptyState : ValidationState()

    object ValidState : ValidationState()

    object InvalidState : ValidationState()
}
