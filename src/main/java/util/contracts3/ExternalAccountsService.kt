/*
 * Wraps the API so that callers get a Result instead of raw responses. Each method runs its call
 * through safeApiCall on the IO dispatcher, then mapRequiredPayload turns the outcome into a
 * Result. The account list and opt-in calls send a fixed service version header, while the balance
 * call follows a link href. Only the balance call installs a custom handler chain,
 * StatusCheckingCallback in front of a PayloadCheckHandler, so a 403 reaches the payload check
 * instead of failing on its status.
 */
package util.contracts3

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ExternalAccountBalanceResultWrapper
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ExternalAccountResultWrapper
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Link
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.UserOptInRegistrationStatusResultWrapper
import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.withContext
import util.apicall.ApiErrorCheckHandler
import util.apicall.PayloadCheckHandler
import util.apicall.ResultHandler
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.result.CommonApiResult

class ExternalAccountsService(private val api: ExternalAccountsApi) {

    suspend fun getExternalAccounts(): Result<ExternalAccountResultWrapper> {
        // The request runs on the IO dispatcher; mapRequiredPayload is applied after withContext
        // returns, back on the caller's context.
        val serviceResult = withContext(DispatcherProvider.io) {
            safeApiCall {
                // The account list is requested with service version V3, while the opt-in status
                // call sends V2.
                api.fetchExternalAccounts(AbnHttpRequest.ApiVersion.V3.apiValue)
            }
        }.mapRequiredPayload()

        return serviceResult
    }

    suspend fun getExternalAccountBalance(link: Link): Result<ExternalAccountBalanceResultWrapper> =
        withContext(DispatcherProvider.io) {
            // The status check runs first and then, by default, PayloadCheckHandler; the other two
            // calls rely on safeApiCall's default handling.
            safeApiCall(ApiErrorCheckHandler(StatusCheckingCallback())) {
                api.fetchExternalAccountBalance(link.href)
            }
        }.mapRequiredPayload()

    suspend fun getUserOptInRegistrationStatus(): Result<UserOptInRegistrationStatusResultWrapper> =
        withContext(DispatcherProvider.io) {
            safeApiCall {
                api.fetchUserOptInRegistrationStatus(AbnHttpRequest.ApiVersion.V2.apiValue)
            }
        }.mapRequiredPayload()

    // Passes 200 and 403 responses on to the next handler; any other status is a server error.
    private class StatusCheckingCallback<T>(val next: ResultHandler<T> = PayloadCheckHandler()) :
        ResultHandler<T> {
        @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
        override fun handle(apiResult: CommonApiResult<T>) {
            // For example, a 404 throws ServerDataException with type SERVER and code 404, so next
            // never sees the response.
            when (apiResult.httpStatusCode) {
                200, 403 -> next.handle(apiResult)
                else -> throw com.eldevex.framework.error.exception.ServerDataException(
                    IceException.IceExceptionType.SERVER,
                    apiResult.httpStatusCode,
                )
            }
        }
    }
}
