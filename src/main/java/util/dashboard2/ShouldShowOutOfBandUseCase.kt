/*
 * Turns the current out-of-band result into a Result with no payload, so callers can branch on
 * Success or Failure instead of inspecting the flow.
 */
package util.dashboard2

import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.oob2.OobFlow
import util.reload.Result

/**
 * Succeeds when a Sign verification from the out-of-band flow is waiting.
 */
class ShouldShowOutOfBandUseCase(
    private val outOfBandFlow: OobFlow
) {
    /**
     * A null result, null message content or any message type other than Sign falls through to
     * Failure.
     */
    fun execute(): Result<Unit> =
        if (outOfBandFlow.oobResult?.verificationMessageContent?.getMsgType() is VerificationMessageContent.MessageType.Sign)
            Result.Success(Unit)
        else
            Result.Failure(ServerDataException(IceException.IceExceptionType.CLIENT, "No out of band verification found"))
}
