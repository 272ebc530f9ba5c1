package util.onboarding4

import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.ProcessResult
import util.onboarding2.OnboardingStore

/**
 * Fetches the status of the onboarding request whose process id the store keeps. The code names no
 * request state for Succeeded or Cancelled, so a received request reads as Pending.
 */
class ResponseParser(
    private val getRequestsRepository: GetOnboardingRequestsRepository,
    private val onboardingStore: OnboardingStore
) {
    suspend fun fetchStatus(): CobStatusResult {
        val processId = onboardingStore.getOrchestrationProcessId() ?: return CobStatusResult.Unavailable
        return when (val result = getRequestsRepository.getProcess(processId)) {
            is ProcessResult.Success -> CobStatusResult.Pending
            is ProcessResult.Error -> CobStatusResult.RequestErrorReason(result.statusCode)
            is ProcessResult.Failure -> CobStatusResult.Unavailable
        }
    }

    fun retry() = onboardingStore.clearOnboardingFlags()
}
