package util.consentrequest

import util.axw.c_2

/**
 * One requested scope, kept as a plain string with no checks here.
 */
data class ScopeRequest(
    @field:c_2(a = "scope")
    val scope: String
)
