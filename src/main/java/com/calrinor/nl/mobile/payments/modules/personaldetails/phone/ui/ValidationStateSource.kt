/*
 * Read side of validation state, which the phone number view model observes.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui

import androidx.lifecycle.LiveData

interface ValidationStateSource {
    val validationState: LiveData<ValidationState>
}
