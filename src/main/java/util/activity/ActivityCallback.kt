/*
 * Callback handed an Activity once it is ready; usable as a lambda.
 */
package util.activity

import android.app.Activity

fun interface ActivityCallback {
    fun onActivityReady(activity: Activity)
}
