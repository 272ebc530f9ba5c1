/*
 * Callback contract for the pause, resume and destroy events of an Activity.
 */
package util.lifecycle

import android.app.Activity

interface ActivityCallbacks {

    fun onActivityPaused(activity: Activity)

    fun onActivityResumed(activity: Activity)

    fun onActivityDestroyed(activity: Activity)

}
