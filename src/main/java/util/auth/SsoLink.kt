/*
 * Turns the bridge's callback-based sendMessage into a suspend call that yields the SSO link for a
 * given link.
 */
package util.auth

import com.eldevex.framework.error.exception.IceException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import util.handler.StandardResultHandler
import util.network.AppWebBridge

/**
 * Suspends until the handler fires, and because suspendCoroutine allows only one resume, the
 * handler must report back exactly once.
 */
suspend fun AppWebBridge.requestSsoLink(link: String): String? = suspendCoroutine { continuation ->
    sendMessage(link, object : StandardResultHandler<String> {
        override fun onError(serverError: com.eldevex.framework.error.exception.ServerDataException?) {
            // A null server error is replaced with a generic ServerDataException, so the caller
            // always receives an exception.
            continuation.resumeWithException(
                serverError ?: com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.GENERIC)
            )
        }

        override fun onResult(result: String?) {
            // A null result resumes normally with null, leaving the caller to handle it.
            continuation.resume(result)
        }
    })
}
