/*
 * Identity document kinds; Moshi writes each one by its constant name.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request

enum class DocumentType {
    PASSPORT,
    IDENTITY_CARD,
    RESIDENCE_PERMIT,
}
