/*
 * Turns a callback-based bound-device status query for the currently selected account into a
 * suspending call. The nested callback resumes the suspended coroutine with a verification state
 * derived either from the returned status or from a server error.
 */
package util.usecase3

import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDevicesStatus
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import util.handler.StandardResultHandler
import util.manager.AccountStore
import util.network.BoundDeviceService
import util.result2.AccountVerificationState

class BoundDevicesChecker(private val profile: AccountStore, private val deviceManager: BoundDeviceService) {

    suspend fun checkBoundDevices(): AccountVerificationState {
       // The caller stays suspended until the callback resumes cont.
       return suspendCoroutine { cont ->
           deviceManager.fetchDeviceStatus(profile.selectedAccount, BoundDevicesCallback(cont))
        }
    }

    /**
     * A fresh instance is made on each checkBoundDevices call, because a continuation may be
     * resumed only once.
     */
    class BoundDevicesCallback(
        private val cont: Continuation<AccountVerificationState>): StandardResultHandler<BoundDevicesStatus> {

        override fun onResult(result: BoundDevicesStatus?) {
            when(result){

                BoundDevicesStatus.NEVER_BOUND,
                BoundDevicesStatus.HAS_BOUND -> {
                    cont.resume(AccountVerificationState.Idle)
                }
                BoundDevicesStatus.EXCEED_DEVICES_LIMIT -> {
                    cont.resume(AccountVerificationState.Loading)
                }
                else -> {
                    // Any other status (or none) does not resume the continuation
                }
            }


        }

        /**
         * Server errors come back as a normal Failure value and are not thrown into the coroutine.
         */
        override fun onError(error: ServerDataException) {
            cont.resume(AccountVerificationState.Failure(error))
        }
    }
}
