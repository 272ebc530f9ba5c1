/*
 * Declares a contract for binding an Activity, with or without a navigation target.
 */
package util.activity2

import android.app.Activity
import util.navigation5.NavigationTarget

interface ActivityHandler {

    fun bindActivity(activity: Activity)

    fun bindActivityWithCallback(activity: Activity, navigationTarget: NavigationTarget)
}
