package util.navigation6

import com.calrinor.nl.mobile.payments.R

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import kotlin.reflect.KClass
import util.extensions.childFragmentOf

/**
 * Implementation of [NavigationIntent]<[Fragment]> which pushes a [Fragment] to the screen.
 *
 * @param T The type of the target that we are going to navigate to.
 * @constructor
 *
 * @param fragmentClass The class of the [Fragment] to navigate to.
 * @param payload A [Parcelable] representing a potential payload to be sent to the fragment.
 */
@OptIn(InternalNavigationAPI::class)
class ModalFragmentNavigationIntent<T : Fragment>(
    fragmentClass: KClass<T>,
    payload: Parcelable?
) : FragmentNavigationIntent<T>(fragmentClass, payload, false) {
    /**
     * Unless skipArguments is set, the loader's arguments are replaced by the bundle.
     */
    override fun load(
        skipArguments: Boolean,
        loader: () -> Fragment
    ): Fragment = loader().apply {
        if (!skipArguments) {
            arguments = bundle
        }
    }

    /**
     * Puts the fragment in the given container through the parent fragment manager of [fragment]
     * and adds the transaction to the back stack.
     *
     * @param containerViewId The id of the container view to put the new fragment in.
     * @param skipArguments An indicator to skip adding the payload to the fragment arguments.
     * @param fragment The [Fragment] from which we will initiate the navigation for a nested scenario
     * (Fragment inside a fragment).
     * @param fragmentTag The tag to set on the new fragment.
     */
    fun show(
        containerViewId: Int?,
        skipArguments: Boolean,
        fragment: Fragment,
        fragmentTag: String?
    ) {
        // Fails fast with IllegalArgumentException before any fragment is created or any
        // transaction starts.
        if (containerViewId == null) {
            throw IllegalArgumentException(
                "Fragment container was null, but navigation to a fragment was requested"
            )
        }

        val newFragment = load(
            loader = { fragment.childFragmentOf(destinationClass) },
            skipArguments = skipArguments
        ).apply {
            arguments = bundle
        }
        // commit is asynchronous. Like any commit it throws IllegalStateException after the host
        // has saved its state.
        fragment.parentFragmentManager.commit {
            // Order is enter, exit, popEnter, popExit: forward shows the new fragment and back
            // reverses it.
            setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left
            )
            add(containerViewId, newFragment, fragmentTag)
            // The back stack entry is named by fragmentTag, so popBackStack with that tag can
            // target it. Null gives an unnamed entry.
            addToBackStack(fragmentTag)
        }
    }

    /**
     * addToBackStack and fragmentTag are not part of the text.
     */
    override fun toString(): String {
        return "ModalFragmentNavigationIntent(fragmentClass=$destinationClass, payload=$payload)"
    }
}
