/*
 * Requests a security hash for a code from the onboarding API on the IO dispatcher and wraps
 * either the payload or the call's exception in SecurityHashResult.
 */
package util.onboarding

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.SecurityHash
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.onboarding5.OnboardingRequestsApi
import util.reload.Result

class SecurityHashRepository(private val service: OnboardingRequestsApi) {

    sealed class SecurityHashResult {
        data class Success(val hash: SecurityHash) : SecurityHashResult()
        data class Failure(val exception: ServerDataException) : SecurityHashResult()
    }

    /**
     * Uses the general safeApiCall rather than the onboarding-specific wrapper the other
     * repositories use, and the shared DispatcherProvider.io instead of an injected dispatcher.
     */
    suspend fun getSecurityHash(code: String): SecurityHashResult = withContext(DispatcherProvider.io) {
        when (val result = safeApiCall { service.requestSecurityCode(code) }.mapRequiredPayload()) {
            is Result.Success -> SecurityHashResult.Success(hash = result.value)
            is Result.Failure -> SecurityHashResult.Failure(exception = result.exception)
        }
    }
}
