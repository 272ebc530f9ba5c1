package util.onboarding5

import util.apicall.ApiErrorCheckHandler
import util.apicall.PayloadCheckHandler
import util.apicall.ServiceResult
import util.apicall.safeApiCall
import util.result.CommonApiResult

/**
 * Safe API calling for the network requests, also handling any error codes
 * that are sent by the server.
 * Internally [ApiErrorCheckHandler], [ServerErrorCallback] and [PayloadCheckHandler] are used to check for any errors and
 * finally it will return the [ServiceResult].
 *
 * @param block the actual network call.
 * @return a [ServiceResult].
 */
suspend fun <T> onboardingRequestsSafeApiCall(
    block: suspend () -> CommonApiResult<T>
): ServiceResult<T?> {
    // ServerErrorCallback gets PayloadCheckHandler as its delegate, so onboarding payloads sent
    // with a 500 still reach payload checking.
    return safeApiCall(ApiErrorCheckHandler(ServerErrorCallback(PayloadCheckHandler())), block)
}
