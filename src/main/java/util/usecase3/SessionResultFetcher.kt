/*
 * Use case that asks the repository to create a soft-token password challenge, which is the input
 * SoftTokenVerifier needs.
 */
package util.usecase3

import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenPasswordChallengeResult
import util.devicebinding3.DeviceBindingIdnvRepository
import util.reload.Result

class SessionResultFetcher(private val repo: DeviceBindingIdnvRepository) {

    suspend fun fetchSessionResult(): Result<out SoftTokenPasswordChallengeResult> {
        return repo.createSoftTokenChallenge()
    }
}
