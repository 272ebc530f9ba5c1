/*
 * Describes an image as a raw-resource Lottie animation that by default autoplays without looping,
 * a drawable resource, a possibly null bitmap, or Empty. Only module code can construct the
 * drawable and bitmap cases.
 */
package util.state2

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

sealed class ImageSpec {

    data class LottieAnimation @JvmOverloads constructor(
        @RawRes
        val rawResId: Int,
        val autoPlay: Boolean = true,
        val loop: Boolean = false,
    ) : ImageSpec()

    data class DrawableResource
    internal constructor(@DrawableRes val drawableResId: Int) : ImageSpec()

    data class BitmapDrawable
    internal constructor(val bitmap: Bitmap? = null) : ImageSpec()

    object Empty : ImageSpec()
}
