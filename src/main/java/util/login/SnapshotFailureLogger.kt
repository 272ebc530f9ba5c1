/*
 * Failure listener that prints the stack trace of a failed server query.
 */
package util.login

import com.google.android.gms.tasks.OnFailureListener

internal object SnapshotFailureLogger : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.printStackTrace()
    }
}
