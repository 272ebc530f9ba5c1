/*
 * Runs an out-of-band signing request and turns its outcome into observable state.
 * startOutOfBandSigning picks the challenge pair, preferring values from a stored out-of-band
 * result over the passed ones, and logs to Crashlytics when either value ends up empty. It then
 * hands the request to the flow with itself as the callback. The flow later calls onResult or
 * onError, which publish Success or Failed through one shared LiveData and report to analytics
 * using the device type remembered at start.
 */
package util.qrflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.confirmerrors.NetworkConfirmationError
import util.confirmerrors.SessionConfirmationError
import util.oob2.OobFlow
import util.password.SecureCharBuffer
import util.handler.StandardResultHandler
import util.signinganalytics2.SigningAnalyticsTracker

class OutOfBandViewModel(
    private val outOfBandManager: OobFlow,
    private val signingAnalyticsTracker: SigningAnalyticsTracker,
    private val firebaseCrashlytics: FirebaseCrashlytics
) : ViewModel(), OutOfBandContract, StandardResultHandler<Void> {

    /**
     * Created on first access, so nothing is allocated until state is observed or a result
     * arrives; it holds only the latest outcome.
     */
    private val stateHolder by lazy { MutableLiveData<OutOfBandState>() }
    /**
     * Remembered so the later callbacks can tag analytics; it is null until a signing has been
     * started.
     */
    private var deviceType: DeviceType? = null

    override fun getState(): LiveData<OutOfBandState> {
        return getStateLiveData()
    }

    override fun startOutOfBandSigning(
        profile: UserProfile,
        password: SecureCharBuffer,
        deviceType: DeviceType,
        challenge: String?,
        challengeHandle: String?
    ) {
        this.deviceType = deviceType

        // Null challenges become empty strings, and the emptiness check uses the caller's values
        // before any override, so the log can tell where empty values came from.
        val receivedChallenge = challenge.orEmpty()
        val receivedChallengeHandle = challengeHandle.orEmpty()
        val hasEmptyChallenges = areChallengesEmpty(receivedChallenge, receivedChallengeHandle)

        // Challenges from a received out of band message take precedence over the passed ones
        val messageContainer = outOfBandManager.oobResult
        // The Elvis fallback applies only on null, so an empty challenge inside a stored message
        // still replaces a non-empty passed one.
        val validChallenge = messageContainer?.verificationMessageContent?.challng
            ?: receivedChallenge
        val validChallengeHandle =
            messageContainer?.verificationMessageContent?.chhandl
                ?: receivedChallengeHandle

        logChallengeError(validChallenge, validChallengeHandle, hasEmptyChallenges)

        outOfBandManager.sign(profile, password, validChallenge, validChallengeHandle, deviceType, this)
    }

    override fun onResult(result: Void?) {
        // Uses setValue, which LiveData only allows on the main thread, whereas failures go
        // through postValue.
        getStateLiveData().value = OutOfBandState.Success
        signingAnalyticsTracker.trackSigningMethod(deviceType)
    }

    override fun onError(e: ServerDataException?) {
        // A null exception falls to the else branch and yields FailResult; only network errors are
        // also sent to analytics.
        when (e) {
            is NetworkConfirmationError -> {
                postFeedback(VerificationMessageContent.FeedbackResult.TryAgain)
                signingAnalyticsTracker.trackSigningError(deviceType, e)
            }
            is SessionConfirmationError -> {
                postFeedback(VerificationMessageContent.FeedbackResult.TimedOut)
            }
            else -> {
                postFeedback(VerificationMessageContent.FeedbackResult.FailResult)
            }
        }
    }

    override fun cancelSigning() {
        // Dropping the stored result means a later start uses the passed challenges again.
        outOfBandManager.clearOobResult()
        signingAnalyticsTracker.trackSigningCompleted()
    }

    override fun onScreenViewed() {
        signingAnalyticsTracker.trackSigningStarted()
    }

    override fun onDismissed() {
        signingAnalyticsTracker.trackSigningCancelled()
    }

    private fun logChallengeError(
        validChallenge: String,
        validChallengeHandle: String,
        hasEmptyChallenges: Boolean
    ) {
        if (areChallengesEmpty(validChallenge, validChallengeHandle)) {
            val e =
                ServerDataException(IceException.IceExceptionType.CLIENT, "Login QR failed with empty challenges")
            var logMessage =
                "Challenge is $validChallenge and challengeHandle is $validChallengeHandle"
            // Example: the caller passed "c" and "h" but the stored message held an empty handle,
            // so hasEmptyChallenges is false and the suffix marks the emptiness as coming from the
            // message.
            logMessage += if (!hasEmptyChallenges) "after oob message" else ""
            firebaseCrashlytics.log(logMessage)
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * True when either value is empty, so "abc" with "" counts as empty.
     */
    private fun areChallengesEmpty(validChallenge: String, validChallengeHandle: String) =
        validChallenge.isEmpty() || validChallengeHandle.isEmpty()

    private fun postFeedback(feedbackStatus: VerificationMessageContent.FeedbackResult) {
        getStateLiveData().postValue(
            OutOfBandState.Failed(feedbackStatus)
        )
    }

    private fun getStateLiveData(): MutableLiveData<OutOfBandState> {
        return stateHolder
    }
}
