/*
 * An AppBarLayout behavior that lets nested scrolling reach the app bar only while a flag is set.
 * CoordinatorLayout asks onStartNestedScroll whether to take part in each scroll, and refusing it
 * leaves the app bar in place.
 */
package com.calrinor.nl.mobile.payments.lib.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Permit disabling / enabling an AppBarLayout scrolling.
 */
class DisableEnableAppBarLayoutBehavior(context: Context?, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {

    /**
     * Starts false, so the app bar ignores scrolling until setEnabled(true) is called.
     */
    private var enabled: Boolean = false

    internal fun setEnabled(value: Boolean) {
        enabled = value
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Short-circuits, so the parent behavior is consulted only while enabled.
        return enabled && super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type)
    }
}
