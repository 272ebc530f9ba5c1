package util.consentrequest

import util.axw.c_2

/**
 * Holds only the consent details; the annotation label differs from the property name.
 */
data class PatchConsentRequest(
    @field:c_2(a = "consent")
    val consentDetailsBody: ConsentDetailsBody,
)
