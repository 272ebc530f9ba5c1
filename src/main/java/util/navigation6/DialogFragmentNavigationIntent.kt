package util.navigation6

import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.reflect.KClass
import util.extensions.childFragmentOf
import util.extensions.fragmentOf

/**
 * Implementation of [NavigationIntent]<[DialogFragment]> which pushes a [DialogFragment] to the screen.
 *
 * @param T The type of the target that we are going to navigate to.
 * @constructor
 *
 * @param fragmentClass The class of the [DialogFragment] to navigate to.
 * @param payload A [Parcelable] representing a potential payload to be sent to the dialog fragment.
 * @param addToBackStack A boolean indicating whether or not the intent to navigate to a new screen
 * should be added to the back stack.
 * @param tag An optional tag to identify the fragment destination.
 */
@OptIn(InternalNavigationAPI::class)
class DialogFragmentNavigationIntent<T : DialogFragment>(
    fragmentClass: KClass<T>,
    payload: Parcelable? = null,
    addToBackStack: Boolean = false,
    tag: String? = null
) : FragmentNavigationIntent<T>(fragmentClass, payload, addToBackStack, tag) {

    /**
     * Delegates to create, which also rejects loaders that do not return a DialogFragment.
     */
    override fun load(
        skipArguments: Boolean,
        loader: () -> Fragment
    ): Fragment = create(skipArguments, loader)

    /**
     * Shows the dialog using the child fragment manager of the given fragment.
     *
     * @param fragment The [Fragment] from which we will initiate the navigation.
     * @param fragmentTag The tag to set on the new fragment.
     */
    fun show(
        fragment: Fragment,
        fragmentTag: String?
    ) {
        (load(loader = { fragment.childFragmentOf(destinationClass) }) as DialogFragment).show(
            fragment.childFragmentManager,
            fragmentTag
        )
    }

    /**
     * Shows the dialog using the support fragment manager of the given activity.
     *
     * @param activity The [FragmentActivity] from which we will initiate the navigation.
     * @param fragmentTag The tag to set on the new fragment.
     */
    fun show(
        activity: FragmentActivity,
        fragmentTag: String?
    ) {
        (load(loader = { activity.fragmentOf(destinationClass) }) as DialogFragment).show(
            activity.supportFragmentManager,
            fragmentTag
        )
    }

    /**
     * require throws IllegalArgumentException when the loader returns anything but a
     * DialogFragment. The casts in both show methods rely on this check.
     */
    fun create(
        skipArguments: Boolean,
        loader: () -> Fragment
    ): DialogFragment {
        val fragment = loader()
        require(fragment is DialogFragment)
        if (!skipArguments) {
            // Replaces any arguments the loader set. With skipArguments the loader's arguments are
            // kept.
            fragment.arguments = bundle
        }
        return fragment
    }

    /**
     * addToBackStack is not part of the text.
     */
    override fun toString(): String {
        return "DialogFragmentNavigationIntent(fragmentClass=$destinationClass, payload=$payload, fragmentTag=$tag)"
    }
}
