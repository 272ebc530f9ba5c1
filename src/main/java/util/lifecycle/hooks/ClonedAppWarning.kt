package util.lifecycle.hooks

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.calrinor.nl.mobile.payments.R
import util.lifecycle2.FilteredActivityCallbacks
import org.koin.java.KoinJavaComponent
import util.network.Availability

/**
 * This FilteredActivityCallbacks invocation show a warning to the users when it is detected that the user made use of a local cloned
 * version of the application.
 */
class ClonedAppWarning : FilteredActivityCallbacks() {
    override fun onCreated(activity: Activity, state: Bundle?) {
        super.onCreated(activity, state)
        // The Availability lookup runs on every matching activity creation, so the dialog can
        // appear again on each new or recreated activity.
        if (KoinJavaComponent.get(Availability::class.java).isAvailable()) {
            activity.showClonedWarning()
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps do not close it.
     */
    private fun Context.showClonedWarning() {
        (AlertDialog.Builder(this).setTitle(R.string.core_dialog_titleWarning).setMessage(R.string.core_dialog_errorClonedText)).setCancelable(false).show()
    }
}
