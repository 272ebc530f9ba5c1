/*
 * Exposes an optional validation reason code for types that implement it.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

interface ValidationReasonCodeProvider {
    val validationReasonCode: String?
}
