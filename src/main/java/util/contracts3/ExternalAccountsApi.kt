/*
 * Declares Retrofit suspend GET calls for an account list, a per-account balance and an opt-in
 * registration status, each yielding a CommonApiResult that the service layer unwraps.
 */
package util.contracts3

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ExternalAccountBalanceResultWrapper
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ExternalAccountResultWrapper
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.UserOptInRegistrationStatusResultWrapper
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import util.result.CommonApiResult

interface ExternalAccountsApi {

    @GET("mul/accounts/v1")
    suspend fun fetchExternalAccounts(
        @Header("x-aab-serviceversion") serviceVersion: String,
    ): CommonApiResult<ExternalAccountResultWrapper>

    @GET
    suspend fun fetchExternalAccountBalance(
        @Url url: String,
    ): CommonApiResult<ExternalAccountBalanceResultWrapper>

    @GET("useroptinregistrations?productType=MUL")
    suspend fun fetchUserOptInRegistrationStatus(
        @Header("x-aab-serviceversion") serviceVersion: String,
    ): CommonApiResult<UserOptInRegistrationStatusResultWrapper>
}
