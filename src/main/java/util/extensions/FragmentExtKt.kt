/*
 * Fragment helpers for committing a replacement, starting activities from an intent built by a
 * lambda, creating child fragments and arguments, and reading orientation and theme attributes.
 * Each launch variant builds the intent, adds every flag, then starts it. launchAndFinishCurrent
 * also finishes the host activity, after the start has been requested.
 */
package util.extensions

import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.core.os.bundleOf
import util.parcel.ContextUtils
import kotlin.reflect.KClass

/**
 * The transaction is committed asynchronously before it is returned, so callers must not commit it
 * again.
 */
fun <T : Fragment> FragmentManager.replaceFragment(containerId: Int, fragment: T, tag: String): FragmentTransaction {
    return beginTransaction().also {
        it.replace(containerId, fragment, tag)
        it.commit()
    }
}

fun Fragment.launch(vararg flags: Int, block: () -> Intent) {
    val intent = block.invoke()
    flags.forEach { intent.addFlags(it) }
    startActivity(intent)
}

fun Fragment.launchForResult(vararg flags: Int, requestCode: Int, block: () -> Intent) {
    val intent = block.invoke()
    flags.forEach { intent.addFlags(it) }
    startActivityForResult(intent, requestCode)
}

fun Fragment.launchAndFinishCurrent(vararg flags: Int, block: () -> Intent) {
    val intent = block.invoke()
    flags.forEach { intent.addFlags(it) }
    startActivity(intent)
    // requireActivity throws if the fragment is no longer attached to an activity.
    requireActivity().finish()
}

fun Fragment.finishWithResult(resultCode: Int) = with(requireActivity()) {
    setResult(resultCode)
    finish()
}

fun Fragment.launchUrl(url: String?): Unit? {
    // A null url opens nothing and returns null.
    return url?.let { ContextUtils.openUrl(activity, it) }
}

fun Fragment.application(): Application = requireActivity().application

fun <F : Fragment> Fragment.childFragmentOf(fragmentClass: KClass<F>): F {
    // The fragment is created by class name through the child manager's FragmentFactory, so a
    // custom factory set there is used.
    @Suppress("UNCHECKED_CAST")
    return childFragmentManager.fragmentFactory.instantiate(
        requireContext().classLoader,
        fragmentClass.java.name
    ) as F
}

fun <F : Fragment> F.withArguments(vararg argumentPairs: Pair<String, Any?>): F {
    // This replaces any existing arguments instead of merging with them.
    arguments = bundleOf(*argumentPairs)
    return this
}

fun <F : Fragment> F.withArguments(arguments: Bundle): F {
    this.arguments = arguments
    return this
}

/**
 * If the orientation is undefined, isPortrait and isLandscape are both false.
 */
val Fragment.isPortrait: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

val Fragment.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Resolves the attribute against the host activity's theme, so this throws when the fragment is
 * detached.
 */
fun Fragment.resolveAttributeToDimensionPixelSizeOrNull(attr: Int): Int? {
    return requireActivity().theme.resolveAttributeToDimensionPixelSizeOrNull(attr)
}

fun Fragment.resolveAttributeToColorOrNull(attr: Int): Int? {
    return requireActivity().theme.resolveAttributeToColorOrNull(attr)
}
