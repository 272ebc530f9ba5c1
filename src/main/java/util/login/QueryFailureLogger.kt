/*
 * Failure listener that prints the stack trace of a failed cache query.
 */
package util.login

import com.google.android.gms.tasks.OnFailureListener

internal object QueryFailureLogger : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.printStackTrace()
    }
}
