/*
 * Wraps a ConsentDetailsBody under the JSON key "consent" for a consent patch request.
 */
package util.consentrequest

import com.google.gson.annotations.SerializedName

data class PatchConsentRequest(
    @field:SerializedName("consent")
    val consentDetailsBody: ConsentDetailsBody,
)
