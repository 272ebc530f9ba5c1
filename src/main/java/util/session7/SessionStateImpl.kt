package util.session7

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import java.util.UUID

/**
 * The client session state that SessionManager (login flag) and the profiles list (selected
 * account) keep up to date. Each login gets a new session id; there is none while logged out.
 */
class SessionStateImpl : SessionState {

    private var account: UserProfile? = null
    private var sessionId: String? = null

    override fun setAccount(account: UserProfile?) {
        this.account = account
    }

    override fun setLoggedIn(isLoggedIn: Boolean) {
        sessionId = if (isLoggedIn) sessionId ?: UUID.randomUUID().toString() else null
    }

    override fun getSessionId(): String? = sessionId
}
