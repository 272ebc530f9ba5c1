package util.readiness

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import util.tapandpay.TapAndPayTokenizer

class ReadinessChecker(private val client: TapAndPayTokenizer) {

    /**
     * Suspends until getActiveWalletId calls back: success resumes with true, failure resumes with
     * false.
     */
    suspend fun isAvailable(): Boolean = suspendCoroutine { continuation ->
        client.getActiveWalletId({ continuation.resume(true) },
                             { continuation.resume(false) })
    }
}
