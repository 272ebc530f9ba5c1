package util.navigation6

import androidx.fragment.app.FragmentActivity

/**
 * [BackPressNavigationIntent] is a navigation intent that indicates pressing the back button. This
 * intent has no payload.
 */
class BackPressNavigationIntent : NavigationIntent<Unit>(destinationClass = Unit::class, payload = null) {

    /**
     * Goes through the activity's own back handling, so fragment back stacks and registered
     * callbacks act first.
     */
    fun navigate(activity: FragmentActivity) {
        activity.onBackPressed()
    }
}
