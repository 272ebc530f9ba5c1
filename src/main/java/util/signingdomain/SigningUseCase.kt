/*
 * Entry point for signing an onboarding request; it runs on the IO dispatcher and returns the
 * repository's Result unchanged.
 */
package util.signingdomain

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsMessageResponse
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.signing5.SigningRepository

class SigningUseCase internal constructor(
    private val repository: SigningRepository
) {
    /**
     * The repository switches to the same dispatcher again, so that inner switch continues without
     * a further dispatch.
     */
    suspend fun invoke(
        orchestrationProcessId: String
    ): Result<OnboardingRequestsMessageResponse> = withContext(DispatcherProvider.io) {
        repository.invoke(
            orchestrationProcessId = orchestrationProcessId
        )
    }
}
