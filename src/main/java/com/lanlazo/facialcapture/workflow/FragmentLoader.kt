package com.lanlazo.facialcapture.workflow

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentLoader {
    private const val OVERLAY_PREFIX = "OVERLAY_"

    /**
     * Display a screen to the user by replacing the entire view with the target fragment.
     *
     * @param fragmentManager the manager for the Activity that is displaying the fragment
     * @param fragment the fragment to show on-screen
     * @param addToBackStack if true, the state of what appears on the screen before this function is called will be stored on the stack. \
     *  This is intended for keeping a list of screens, so that when a user navigates "back", the app can show the previous screen. \
     *  Do not set to true if, for example, you are replacing a screen in response to user action.
     */
    @JvmStatic
    @JvmOverloads
    fun showScreen(@IdRes containerId: Int, fragmentManager: FragmentManager, fragment: Fragment, addToBackStack: Boolean = false) {
        // Overlays are removed first, in their own committed transaction, so a new screen never
        // starts with old overlays on top of it.
        removeOverlays(fragmentManager)

        val fragmentTransaction = fragmentManager.beginTransaction()
        // The simple class name is both the fragment tag and the back stack name, so two instances
        // of one class share a tag.
        val tag = fragment.javaClass.simpleName

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }

        // commit() schedules the change rather than applying it at once, and throws
        // IllegalStateException if called after the activity state is saved.
        fragmentTransaction
                .replace(containerId, fragment, tag)
                .commit()
    }

    /**
     * Display an overlay to the user by adding the target fragment to the view with a special prefix.
     *
     * @param fragmentManager the manager for the Activity that is displaying the overlay
     * @param fragment the fragment to show on-screen
     */
    @JvmStatic
    fun showOverlay(@IdRes containerId: Int, fragmentManager: FragmentManager, fragment: Fragment) {
        // The prefix is what lets removeOverlays find overlays by tag, so screens must never be
        // tagged with it.
        val tag = "$OVERLAY_PREFIX${fragment.javaClass.simpleName}"

        fragmentManager.beginTransaction()
            .add(containerId, fragment, tag)
            .commit()
    }

    /**
     * Remove all the overlays currently being displayed on-screen.
     *
     * @param fragmentManager the manager for the Activity that is displaying the overlays
     */
    @JvmStatic
    fun removeOverlays(fragmentManager: FragmentManager) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Fragments without a tag are never removed. An empty transaction is still committed when
        // no overlay is present.
        fragmentManager.fragments
            .filter { it.tag?.startsWith(OVERLAY_PREFIX) ?: false }
            .forEach { fragmentTransaction.remove(it) }
        fragmentTransaction.commit()
    }
}
