/*
 * Resolves the periodic data review state for a customer and answers PdrStateNone unless that
 * customer belongs to the current device session. A failed repository result also falls back to
 * PdrStateNone through getOrDefault.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsPdrState
import util.network.DeviceSessionService
import util.personaldetails2.PersonalDetailsRepository
import util.reload.getOrDefault

class GetPdrStateUseCase(
    private val sessionManager: DeviceSessionService,
    private val repository: PersonalDetailsRepository,
) {
    suspend fun execute(customerId: String): PersonalDetailsPdrState {
        if (!isCurrentCustomer(customerId)) {
            return PersonalDetailsPdrState.PdrStateNone
        }

        return repository.getPeriodicDataReviewState()
            .getOrDefault(PersonalDetailsPdrState.PdrStateNone)
    }

    private fun isCurrentCustomer(customerId: String): Boolean {
        // A missing session counts as a different customer; otherwise the id is compared with the
        // session's pushToken.
        val session = sessionManager.getSession() ?: return false
        return session.pushToken == customerId
    }
}
