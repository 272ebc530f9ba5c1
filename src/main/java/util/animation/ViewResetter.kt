/*
 * Returns a view to an untransformed state: full opacity, unit scale, no translation or rotation,
 * and the pivot at its centre.
 */
package util.animation

import android.view.View

object ViewResetter {

    @JvmStatic
    fun resetView(v: View) {
        v.alpha = 1f
        v.scaleY = 1f
        v.scaleX = 1f
        v.translationY = 0f
        v.translationX = 0f
        v.rotation = 0f
        v.rotationY = 0f
        v.rotationX = 0f
        // The pivot comes from the measured size, so a view that has not been measured (0 by 0)
        // gets its pivot at the top-left corner.
        v.pivotY = v.measuredHeight / 2f
        v.pivotX = v.measuredWidth / 2f
        v.animate().setInterpolator(null).startDelay = 0
    }
}
