package util.navigation6

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.reflect.KClass
import util.extensions.doNothing

/**
 * Defines the intent that indicates navigation to an [AppCompatActivity].
 *
 * @param T The type to indicate which [AppCompatActivity] we will be navigating to.
 * @constructor
 *
 * @param activityClass The class of the [AppCompatActivity] to navigate to.
 * @param payload A [Parcelable] representing a potential payload to be sent to the activity.
 * @param flags The flags to be passed to the [Intent].
 * @param extras A bundle to pass extras with the intent.
 *
 * @property addToBackStack A boolean indicating whether or not the intent to navigate to a new screen
 * should be added to the back stack.
 */
@OptIn(InternalNavigationAPI::class)
open class ActivityNavigationIntent<T : AppCompatActivity>(
    activityClass: KClass<T>,
    payload: Parcelable? = null,
    val extras: Bundle? = null,
    private val flags: Int = 0,
    addToBackStack: Boolean = false
) : NavigationIntent<T>(
    destinationClass = activityClass,
    payload = payload,
    addToBackStack = addToBackStack
) {
    /**
     * @return Returns a lambda that will lazily create an [Intent] to navigate to [destinationClass].
     */
    fun createIntent(skipExtras: Boolean) = { context: Context ->
        val intent = Intent(context, destinationClass.java)

        if (payload != null && extras != null) {
            // Throws IllegalStateException when the lambda runs, not when the intent is built, if
            // both payload and extras are set.
            error("Use either payload or bundle")
        }

        if (!skipExtras) {
            // With skipExtras the inherited bundle is left off the Intent; extras below are still
            // added.
            intent.putExtras(bundle)
        }

        if (payload == null) {
            // Extras ride under the key "extra_bundle" and only when there is no payload; the
            // receiving activity must read that key.
            extras?.let { bundle ->
                intent.putExtra("extra_bundle", bundle)
            }
        }

        intent.flags = flags

        intent
    }

    /**
     * Starts the activity from a fragment.
     *
     * @param fragment The [Fragment] from which we will initiate the navigation.
     * @param skipExtras Whether to skip extras when navigating
     */
    internal fun navigate(fragment: Fragment, skipExtras: Boolean) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        fragment.startActivity(createIntent(skipExtras)(fragment.requireActivity()))
        if (addToBackStack) {
            // With addToBackStack set, the calling activity finishes right after starting the new
            // one.
            fragment.requireActivity().finish()
        } else {
            doNothing()
        }
    }

    /**
     * Starts activity using the [FragmentActivity] as the [Context] to use for the argument to
     * [createIntent] and [Context.startActivity].
     *
     * @param activity The [FragmentActivity] from which we will initiate the navigation.
     * @param skipExtras Whether it should skip the extras or not.
     */
    fun navigate(activity: FragmentActivity, skipExtras: Boolean) {
        // The activity itself serves as the Context for building the Intent.
        activity.startActivity(createIntent(skipExtras)(activity))

        if (addToBackStack) {
            activity.finish()
        } else {
            doNothing()
        }
    }

    /**
     * Equal only for the exact same runtime class, equal superclass state and equal flags; extras
     * are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as ActivityNavigationIntent<*>
        return flags == other.flags
    }

    /**
     * Adds flags to the superclass hash in the same way equals adds them, keeping the two
     * consistent.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + flags
        return result
    }
}
