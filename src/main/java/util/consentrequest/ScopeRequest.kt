/*
 * Gson model serializing one requested consent scope as an object with a single "scope" string.
 */
package util.consentrequest

import com.google.gson.annotations.SerializedName

data class ScopeRequest(
    @field:SerializedName("scope")
    val scope: String
)
