package util.lifecycle.hooks

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import util.lifecycle2.FilteredActivityCallbacks
import org.koin.java.KoinJavaComponent
import util.auth2.AuthSession

/**
 * Activity callback that sets the secure window flag (which blocks screenshots) when [AuthSession] asks for it,
 * and clears it otherwise.
 */
class SecureWindowFlag : FilteredActivityCallbacks() {

    override fun onResumed(activity: Activity) {
        super.onResumed(activity)
        activity.applySecureFlag()
    }

    override fun onCreated(activity: Activity, state: Bundle?) {
        super.onCreated(activity, state)
        activity.applySecureFlag()
    }

    /**
     * This runs on create and on every resume, so a setting changed while the activity is in the
     * background applies once the activity returns.
     */
    private fun Activity.applySecureFlag() {
        window.apply {
            if (KoinJavaComponent.get(AuthSession::class.java).isScreenshotsBlocked()) {
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
}
