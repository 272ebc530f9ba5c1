package util.session5

import android.os.Bundle
import util.formdata.NameValueContainer
import util.formdata.ParcelableNameValueSet
import util.manager.SavedStateHandler

/**
 * The application's state restoration manager: keeps the session cookie store across a recreated
 * activity, the way IdealStateCookieHandler keeps the iDeal one. As there, onSaveState reads the
 * bundle (at most once) and onRestoreState writes it.
 */
class SessionState(private val cookieStore: NameValueContainer) : SavedStateHandler {

    private var restored = false

    override fun onCreate() {
        restored = true
    }

    override fun onSaveState(bundle: Bundle) {
        if (!restored) {
            restored = true
            bundle.getParcelable<ParcelableNameValueSet>(COOKIES_KEY)?.let { cookieStore.add(it) }
        }
    }

    override fun onRestoreState(bundle: Bundle) {
        bundle.putParcelable(COOKIES_KEY, cookieStore.items)
    }

    private companion object {
        const val COOKIES_KEY = "cookies_application_state"
    }
}
