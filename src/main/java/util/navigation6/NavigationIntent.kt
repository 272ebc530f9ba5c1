/*
 * Sealed base for navigation requests. Each one holds a destination class, an optional Parcelable
 * payload, a back-stack flag, a tag and a one-shot consumed flag. The two navigateFrom overloads
 * start from either a fragment or an activity. They dispatch on the concrete subtype to that
 * type's own method, or to no action for some types. The first call sets consumed, and every later
 * call returns at once. Destinations receive the payload as a bundle under the navigation_payload
 * key.
 */
package util.navigation6

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.core.os.bundleOf
import util.extensions.doNothing
import util.extensions.exhaustive
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass

/**
 * An intent to navigate to a given destination.
 * It is not safe to reuse this intent for running navigation multiple times.
 * Running navigation again for this will have no effect.
 * Create a new intent when you need to navigate to the same destination again.
 */
sealed class NavigationIntent<T : Any>(destinationClass: KClass<T>, payload: Parcelable?, addToBackStack: Boolean = false, tag: String? = null) {
  /**
   * Shared by both navigateFrom overloads, so an intent navigates at most once, whichever entry
   * point is called first.
   */
  private val consumed = AtomicBoolean(false)
  val destinationClass = destinationClass
  val payload = payload
  val addToBackStack = addToBackStack
  val tag = tag
  val isConsumed get() = consumed.get()
  /**
   * The bundle is built on first read and cached after that. NONE mode puts no locking around that
   * first build.
   */
  private val bundleLazy = lazy(LazyThreadSafetyMode.NONE) { bundleOf("navigation_payload" to payload) }
  val bundle get() = bundleLazy.value

  fun navigateFrom(fragment: Fragment, finishCurrent: Boolean = false, containerId: Int? = null, fragmentTag: String? = null) {
    // getAndSet returns the previous value, so only the first caller sees false and goes on. For
    // example, a second call finds true and returns without navigating.
    if (consumed.getAndSet(true)) return
    // Branches are checked top to bottom. FragmentNavigationIntent2 extends
    // FragmentNavigationIntent, so its branch must come before the base-type branch, which would
    // otherwise catch it with doNothing.
    when (this) {
      is FragmentNavigationIntent2 -> replaceInFragment(containerId, finishCurrent, fragment, fragmentTag)
      is ModalFragmentNavigationIntent -> show(containerId, finishCurrent, fragment, fragmentTag)
      is DialogFragmentNavigationIntent -> show(fragment, fragmentTag)
      is ActivityNavigationForResultIntent -> navigateForResult(fragment, finishCurrent)
      is ActivityNavigationIntent -> navigate(fragment, finishCurrent)
      is FinishActivityIntent -> navigate(fragment.requireActivity())
      is BaseFlowNavigationIntent -> navigate(fragment.requireActivity())
      is FlowEntryNavigationIntent -> navigate(fragment.requireActivity())
      is BackPressNavigationIntent -> navigate(fragment.requireActivity())
      is FragmentNavigationIntent -> doNothing()
      is PopBackIntent -> navigateBack(fragment)
      is UrlNavigationIntent -> openInBrowser(fragment.requireActivity())
      is DialNavigationIntent -> navigate(fragment.requireActivity())
    }.exhaustive
  }

  fun navigateFrom(activity: FragmentActivity, finishCurrent: Boolean = false, containerId: Int? = null, fragmentTag: String? = null) {
    if (consumed.getAndSet(true)) return
    // Here PopBackIntent does nothing: popping runs only from a fragment, through that fragment's
    // parent fragment manager.
    when (this) {
      is FragmentNavigationIntent2 -> replaceInActivity(containerId, finishCurrent, activity, fragmentTag)
      is DialogFragmentNavigationIntent -> show(activity, fragmentTag)
      is ActivityNavigationForResultIntent -> navigateForResult(activity, finishCurrent)
      is ActivityNavigationIntent -> navigate(activity, finishCurrent)
      is FinishActivityIntent -> navigate(activity)
      is BaseFlowNavigationIntent -> navigate(activity)
      is FlowEntryNavigationIntent -> navigate(activity)
      is BackPressNavigationIntent -> navigate(activity)
      is FragmentNavigationIntent -> doNothing()
      is PopBackIntent -> doNothing()
      is UrlNavigationIntent -> openInBrowser(activity)
      is DialNavigationIntent -> navigate(activity)
    }.exhaustive
  }

  override fun toString(): String {
    return "NavigationIntent(destinationClass=$destinationClass, payload=$payload, consumed=$isConsumed)"
  }

  /**
   * Compares the runtime class, destination, payload, back-stack flag and consumed state, but not
   * tag. Two equal intents stop being equal once only one of them has been consumed.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as NavigationIntent<*>
    return destinationClass == other.destinationClass &&
      payload == other.payload &&
      addToBackStack == other.addToBackStack &&
      isConsumed == other.isConsumed
  }

  /**
   * Mixes the same four fields as equals with the usual multiplier of 31, so equal intents hash
   * alike. A null payload adds 0. Because consumed is included, the hash changes after navigation.
   */
  override fun hashCode(): Int {
    var result = destinationClass.hashCode()
    result = 31 * result + payload.hashCode()
    result = 31 * result + addToBackStack.hashCode()
    result = 31 * result + isConsumed.hashCode()
    return result
  }

  companion object
}
