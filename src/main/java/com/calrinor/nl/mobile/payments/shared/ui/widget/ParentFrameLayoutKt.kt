package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.view.View
import android.widget.FrameLayout

/**
 * Access the parent view of a given view as a [FrameLayout].
 *
 * @return The parent view as a FrameLayout.
 * @throws IllegalArgumentException if the parent is not a FrameLayout.
 */
val View.parentFrameLayout: FrameLayout get() = findParentFrameLayout(this)

/**
 * Only the direct parent is checked; a FrameLayout further up does not count, and a view with no
 * parent throws as well.
 */
private fun findParentFrameLayout(view: View): FrameLayout =
        (view.parent as? FrameLayout)
                ?: throw IllegalArgumentException("Parent view of anchor is not a FrameLayout")
