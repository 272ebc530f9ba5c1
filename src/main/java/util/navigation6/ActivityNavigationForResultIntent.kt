package util.navigation6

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
 * @param payload The [Parcelable] that will be passed as a payload to the activity.
 * @param flags The flags to be passed to the [Intent].
 * @param requestCode The request code used to start the activity for a result.
 * @param extras A bundle to pass extras with the intent.
 */
class ActivityNavigationForResultIntent<T : AppCompatActivity>(
    activityClass: KClass<T>,
    payload: Parcelable?,
    flags: Int,
    private val requestCode: Int,
    extras: Bundle?
) : ActivityNavigationIntent<T>(
    activityClass = activityClass,
    payload = payload,
    flags = flags,
    extras = extras,
    addToBackStack = false
) {
    /**
     * The result comes back to this activity's onActivityResult with requestCode. The constructor
     * passes addToBackStack = false, so the caller stays open to receive it.
     */
    fun navigateForResult(activity: FragmentActivity, skipExtras: Boolean) {
        activity.startActivityForResult(createIntent(skipExtras)(activity), requestCode)
        if (addToBackStack) {
            activity.finish()
        } else {
            doNothing()
        }
    }

    /**
     * The result goes to the fragment's onActivityResult. requireActivity throws
     * IllegalStateException if the fragment is detached.
     */
    internal fun navigateForResult(fragment: Fragment, skipExtras: Boolean) {
        fragment.startActivityForResult(createIntent(skipExtras)(fragment.requireActivity()), requestCode)
        if (addToBackStack) {
            fragment.requireActivity().finish()
        } else {
            doNothing()
        }
    }

    /**
     * Extends the superclass equality with requestCode, so the same target with different request
     * codes are different intents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as ActivityNavigationForResultIntent<*>
        return requestCode == other.requestCode
    }

    /**
     * Folds requestCode into the superclass hash to match equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + requestCode
        return result
    }
}
