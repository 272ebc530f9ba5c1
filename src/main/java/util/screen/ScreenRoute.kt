/*
 * Routes for a screen: show it with optional arguments, or close it.
 */
package util.screen

import android.os.Bundle

sealed class ScreenRoute {
    /**
     * ScreenAction only groups the two routes; it is not itself a ScreenRoute, but both of its
     * members are.
     */
    sealed class ScreenAction {
        data class ShowScreen(val args: Bundle?) : ScreenRoute()
        object CloseScreen : ScreenRoute()
    }
}
