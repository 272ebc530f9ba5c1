/*
 * Two possible outcomes of a document verification: approved or not approved.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.usecase.data

enum class DocumentVerificationStatus {
    APPROVED,
    NOT_APPROVED
}
