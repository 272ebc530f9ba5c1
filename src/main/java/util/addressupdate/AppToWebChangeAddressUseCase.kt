/*
 * Wraps the callback-based app-to-web bridge in a suspending call. requestChangeAddress sends a
 * CHANGE_ADDRESS item with a handler bound to the caller's continuation. The caller then resumes
 * with the returned string, or the ServerDataException is thrown from the call.
 */
package util.addressupdate

import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import util.handler.StandardResultHandler
import util.network.AppWebBridge

class AppToWebChangeAddressUseCase(
    private val appToWebManager: AppWebBridge
) {

    suspend fun requestChangeAddress():String = suspendCoroutine { cont ->
        appToWebManager.sendItem(
            AppToWebItemType.CHANGE_ADDRESS,
            ChangeAddressCallback(continuation = cont)
        )
    }

    private class ChangeAddressCallback(private val continuation: Continuation<String>): StandardResultHandler<String> {

        override fun onResult(result: String) {
            // A continuation may be resumed only once, so the bridge must invoke exactly one of
            // onResult or onError, and only once.
            continuation.resume(result)
        }

        override fun onError(e: ServerDataException) {
            continuation.resumeWithException(e)
        }
    }
}
