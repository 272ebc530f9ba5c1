/*
 * Wraps the device session's logout in a Completable so it runs on subscription, not on call.
 */
package util.session

import io.reactivex.Completable
import util.network.DeviceSessionService

/**
 * Handles session logout.
 */
class SessionLogoutHandler(
    private val sessionManager: DeviceSessionService
) {

    fun logout(): Completable {
        return Completable.fromAction {
            sessionManager.logout()
        }
    }
}
