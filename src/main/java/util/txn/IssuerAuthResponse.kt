/*
 * Holds a nullable issuer authentication URL as an ApiResult; toString replaces the data-class
 * default with its own label.
 */
package util.txn

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult

data class IssuerAuthResponse(val issuerAuthenticationUrl: String?) : ApiResult {

    override fun toString(): String {
        return "CurrenceTransactionSubmitResponse(issuerAuthenticationUrl=$issuerAuthenticationUrl)"
    }
}
