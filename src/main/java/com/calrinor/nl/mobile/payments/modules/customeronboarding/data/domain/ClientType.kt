/*
 * Each constant exposes a one-entry map keyed client_type; for example, NL maps to NLD.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

enum class ClientType(typeString: String) {
    NL("NLD"),
    INT("international");

    val additionalInfo = mapOf("client_type" to typeString)
}
