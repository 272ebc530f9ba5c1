/*
 * Three product kinds, each with a one-entry map keyed product_type; for example,
 * MEDICAL_STUDENT_PACKAGE gives medicalStudent.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

enum class SelectedProduct(productString: String) {
    STANDARD_PACKAGE("standard"),
    MEDICAL_STUDENT_PACKAGE("medicalStudent"),
    STUDENT_PACKAGE("student");

    val additionalInfo = mapOf("product_type" to productString)
}
