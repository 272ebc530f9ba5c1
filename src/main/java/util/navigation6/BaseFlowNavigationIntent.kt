package util.navigation6

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlin.reflect.KClass

/**
 * Implementation of [NavigationIntent]<[Activity]> which starts a new activity as the [Activity.kt]
 * which all the subsequent flow activities will return to when back is pressed.
 *
 * @param T The type of [Activity.kt].
 * @constructor
 *
 * @param baseFlowClass The class of the [Activity.kt] that will be the base of the flow.
 */
class BaseFlowNavigationIntent<T : Activity>(
    private val baseFlowClass: KClass<T>
) : NavigationIntent<T>(baseFlowClass, null) {
    fun navigate(activity: FragmentActivity) {
        val intent = Intent(activity, baseFlowClass.java)
        // CLEAR_TOP finishes every activity above an existing instance of baseFlowClass.
        // SINGLE_TOP then hands the Intent to that instance's onNewIntent instead of recreating
        // it. With no existing instance a new one starts.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
    }
}
