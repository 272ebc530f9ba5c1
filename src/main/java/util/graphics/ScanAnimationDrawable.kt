package util.graphics

import android.content.Context
import android.graphics.drawable.DrawableWrapper
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * An animated-vector scan icon that can be started and put back to its first frame.
 */
class ScanAnimationDrawable private constructor(
    private val animation: AnimatedVectorDrawableCompat
) : DrawableWrapper(animation) {

    fun start() = animation.start()

    fun reset() = animation.stop()

    companion object {
        /**
         * Null when the resource is not an animated vector.
         */
        fun create(context: Context, @DrawableRes resId: Int): ScanAnimationDrawable? =
            AnimatedVectorDrawableCompat.create(context, resId)?.let { ScanAnimationDrawable(it) }
    }
}
