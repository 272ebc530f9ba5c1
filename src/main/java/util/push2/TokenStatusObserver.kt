/*
 * Forwards the selected account's push token status to an optional callback whenever the session
 * event bus calls isAvailable, having subscribed itself during construction.
 */
package util.push2

import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus
import kotlin.properties.Delegates
import util.manager.AccountStore
import util.manager.LogoWorker
import util.listener.LogoChangeListener
import util.extensions.doNothing

class TokenStatusObserver(
    sessionEventBus: LogoWorker,
    private val profilesManager: AccountStore
) : LogoChangeListener {

    var tokenStatusListener: ((PushTokenRegistrationStatus) -> Unit)? = null

    /**
     * observable fires on every assignment, even when the status is unchanged, but never for the
     * initial UNREGISTERED value.
     */
    private var tokenStatusObservable: PushTokenRegistrationStatus by Delegates.observable(PushTokenRegistrationStatus.UNREGISTERED) { _, _, status ->
        tokenStatusListener?.invoke(status)
    }

    init {
        sessionEventBus.addChangeListener(this)
    }

    override fun isAvailable() {
        // Does nothing when no account is selected.
        profilesManager.selectedAccount?.let { setTokenStatus(it.pushTokenStatus) }
    }

    override fun clearNotifications() = doNothing()

    private fun setTokenStatus(status: PushTokenRegistrationStatus) {
        tokenStatusObservable = status
    }
}
