package util.activity

import android.app.Activity

/**
 * Hands each screen that calls setUp to the registered ActivityCallback, if any.
 */
object ActivitySetup {

    var callback: ActivityCallback? = null

    @JvmStatic
    fun setUp(activity: Activity) {
        callback?.onActivityReady(activity)
    }
}
