package util.consentrequest

import util.axw.c_2

/**
 * Consent body with one account, its currency and the requested scopes.
 */
data class ConsentDetailsBody (
        @field:c_2(a = "accountNumber")
        val accountNumber: String,
        @field:c_2(a = "currency")
        val currency: String,
        @field:c_2(a = "scopeDetails")
        val scopeDetails: List<ScopeRequest>
)
