/*
 * Failure listener that prints the stack trace of a failed download.
 */
package util.login

import com.google.android.gms.tasks.OnFailureListener

internal object DownloadFailureLogger : OnFailureListener {
    override fun onFailure(e: Exception){
        e.printStackTrace()
    }
}
