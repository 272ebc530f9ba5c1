/*
 * Defers the session check until subscription; no scheduler is applied, so it runs on the
 * subscribing thread.
 */
package util.consentflow

import io.reactivex.Single
import util.network.DeviceSessionService

class SessionStateUseCase(
    private val sessionManager: DeviceSessionService,
) {
    fun isSessionOpen(): Single<Boolean> {
        return Single.fromCallable {
            sessionManager.hasSessionOpen()
        }
    }
}
