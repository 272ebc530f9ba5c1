/*
 * Answers a soft-token password challenge. The signing service encrypts the password against the
 * challenge and soft-token id, and the result is packaged with the challenge handle and id into a
 * response for the repository. Call it with a challenge obtained from SessionResultFetcher.
 */
package util.usecase3

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDnVSoftTokenResult
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenPasswordChallengeResult
import util.devicebinding3.DeviceBindingIdnvRepository
import util.password.SecureCharBuffer
import util.reload.Result
import util.signing.SigningService

class SoftTokenVerifier(
    private val repo: DeviceBindingIdnvRepository,
    private val signingUserTokenManager: SigningService
) {

    suspend fun confirmSoftTokenChallenge(
        challengeResult: SoftTokenPasswordChallengeResult,
        password: SecureCharBuffer
    ): Result<IDnVSoftTokenResult> {

        val challengeHandle = challengeResult.softTokenPasswordChallenge.challengeHandle
        // Only this encrypted form of the password is placed in the response.
        val encryptedPassword = signingUserTokenManager.encrypt(
            challengeResult.softTokenPasswordChallenge.challenge, challengeResult.softTokenPasswordChallenge.softTokenId, password
        )
        val softTokenId = challengeResult.softTokenPasswordChallenge.softTokenId
        val response = IDnVSoftTokenResult.IDnVSoftTokenResponse(challengeHandle, encryptedPassword, softTokenId)
        val result = IDnVSoftTokenResult(response)

        // The repository's Result is returned unchanged.
        return repo.verifySoftTokenResponse(result)
    }
}
