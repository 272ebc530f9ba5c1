/*
 * Write side of validation state, through which validation outcomes are published.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui

interface ValidationStateSink {
    fun publish(validationState: ValidationState)
}
