package util.navigation6

import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * Defines the implementation of [NavigationIntent] for navigation to the fragment screens.
 *
 * @param T The type of the target that we are going to navigate to.
 * @constructor
 *
 * @param destinationClass The class of the activity or fragment that will be loaded.
 * @param payload The payload that needs to be added to the intent or fragment.
 * @param addToBackStack A boolean indicating whether or not the intent to navigate to a new screen
 * @param fragmentTag An optional tag to identify the fragment destination
 */
@OptIn(InternalNavigationAPI::class)
abstract class FragmentNavigationIntent<T : Fragment>(
    destinationClass: KClass<T>,
    payload: Parcelable?,
    addToBackStack: Boolean = false,
    fragmentTag: String? = null
) : NavigationIntent<T>(
    destinationClass = destinationClass,
    payload = payload,
    addToBackStack = addToBackStack,
    tag = fragmentTag
) {
    /**
     * Loads the fragment using the given loader.
     *
     * @param skipArguments An indicator to skip adding the payload to the fragment arguments.
     * @param loader Creates the fragment to navigate to.
     *
     * @return The fragment that will be inflated in the container.
     */
    abstract fun load(
        skipArguments: Boolean = false,
        loader: () -> Fragment
    ): Fragment
}
