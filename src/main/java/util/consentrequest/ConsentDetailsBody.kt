/*
 * Gson model pairing one account number and currency with the list of requested consent scopes.
 */
package util.consentrequest

import com.google.gson.annotations.SerializedName

data class ConsentDetailsBody (
        @field:SerializedName("accountNumber")
        val accountNumber: String,
        @field:SerializedName("currency")
        val currency: String,
        @field:SerializedName("scopeDetails")
        val scopeDetails: List<ScopeRequest>
)
