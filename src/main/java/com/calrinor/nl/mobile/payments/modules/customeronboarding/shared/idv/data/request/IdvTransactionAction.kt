/*
 * Actions listed in a transaction request, written by their constant names.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request

enum class IdvTransactionAction {
    IDENTIFICATION_AUTO,
    VERIFICATION_AUTO,
}
