package util.navigation6

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

/**
 * Implementation of [NavigationIntent]<[Context]> which starts a new activity as the [Activity.kt]
 * which all the subsequent flow activities will return to when back is pressed.
 *
 * This is a variant of [BaseFlowNavigationIntent] that allows it to navigate into a flow and set the
 * back stack to be the base flow.
 *
 * The intent to navigate to the first activity in the flow is put in the data of the intent
 * with key `next_activity_intent`.
 *
 * @param T The type of activity that extends [Activity.kt].
 * @see BaseFlowNavigationIntent
 * @constructor
 *
 * @param baseFlowClass The class of the [Activity.kt] that will be the base of the flow.
 * @param getNextIntent Creates the intent of the next activity to navigate to, which is put in the
 * extra `next_activity_intent`.
 */
class FlowEntryNavigationIntent<T : Activity>(
    private val baseFlowClass: KClass<T>,
    private val getNextIntent: (Context) -> Intent,
) : NavigationIntent<T>(baseFlowClass, null) {
    /**
     * The base activity of the flow starts first; moving on to the next activity depends on it
     * reading "next_activity_intent".
     */
    fun navigate(navigateFrom: Context) {
        navigateFrom.startActivity(createIntent(navigateFrom))
    }

    fun createIntent(context: Context): Intent {
        val intent = Intent(context, baseFlowClass.java)
        // getNextIntent runs on every call, so each Intent carries a freshly built nested Intent.
        intent.putExtra("next_activity_intent", getNextIntent(context))
        return intent
    }

    /**
     * getNextIntent is compared with equals, which for a lambda is identity, so two separately
     * written lambdas never match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is FlowEntryNavigationIntent<*> &&
            baseFlowClass == other.baseFlowClass &&
            getNextIntent == other.getNextIntent
    }

    /**
     * Combines the same two fields equals compares: class hash * 31 + lambda hash.
     */
    override fun hashCode(): Int {
        return baseFlowClass.hashCode() * 31 + getNextIntent.hashCode()
    }

    override fun toString(): String {
        return "FlowEntryNavigationIntent(baseFlowClass=$baseFlowClass, getNextIntent=$getNextIntent)"
    }
}
