/*
 * Builds a fragment of the intent's destination class, sets the intent's bundle as its arguments,
 * and swaps it into a container with one fragment transaction. The transaction runs either in an
 * activity's fragment manager or in a fragment's parent manager. The animation values given to the
 * constructor are used only on the fragment path.
 */
package util.navigation6

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import util.extensions.childFragmentOf
import util.extensions.fragmentOf
import kotlin.reflect.KClass

class FragmentNavigationIntent2<T : Fragment> internal constructor(
  fragmentClass: KClass<T>,
  payload: Parcelable?,
  addToBackStack: Boolean,
  private val enterAnim: Int,
  private val exitAnim: Int,
  private val popEnterAnim: Int?,
  private val popExitAnim: Int?
) : FragmentNavigationIntent<T>(
  destinationClass = fragmentClass,
  payload = payload,
  addToBackStack = addToBackStack
) {

  /**
   * Runs the loader to create the fragment and attaches the bundle as arguments only when
   * restoring is false, so a restored instance keeps the arguments it already holds.
   */
  override fun load(restoring: Boolean, loader: () -> Fragment): Fragment {
    return loader().apply {
      if (!restoring) {
        arguments = bundle
      }
    }
  }

  fun replaceInActivity(container: Int?, finishContainer: Boolean, activity: FragmentActivity, tag: String?) {
    // A container id is required: a null one throws IllegalArgumentException before any fragment
    // is created or any transaction is begun.
    if (container == null) {
      throw IllegalArgumentException("Fragment container was null, but navigation to a fragment was requested")
    }
    val instance = load(finishContainer) {
      activity.fragmentOf(destinationClass)
    }.apply { arguments = bundle }
    val transaction = activity.supportFragmentManager.beginTransaction()
    // When addToBackStack is set, the most recently added fragment in the activity's manager, if
    // there is one, is removed in the same transaction as the replace.
    if (addToBackStack) {
      activity.supportFragmentManager.fragments.lastOrNull()?.let { transaction.remove(it) }
    }
    transaction.replace(container, instance, tag)
    transaction.commit()
  }

  fun replaceInFragment(container: Int?, finishContainer: Boolean, fragment: Fragment, tag: String?) {
    if (container == null) {
      throw IllegalArgumentException("Fragment container was null, but navigation to a fragment was requested")
    }
    val instance = load(finishContainer) {
      fragment.childFragmentOf(destinationClass)
    }.apply { arguments = bundle }
    val transaction = fragment.parentFragmentManager.beginTransaction()
    if (!addToBackStack) {
      transaction.addToBackStack(null)
    }
    // If neither pop animation is given, the two-argument form is used. If only one is given, the
    // missing one becomes 0, which means no animation resource.
    if (popEnterAnim == null && popExitAnim == null) {
      transaction.setCustomAnimations(enterAnim, exitAnim)
    } else {
      transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim ?: 0, popExitAnim ?: 0)
    }
    transaction.replace(container, instance, tag)
    transaction.commit()
  }

  override fun toString(): String {
    return "SupportFragmentNavigationIntent(fragmentClass=$destinationClass, payload=$payload)"
  }
}
