/*
 * Applies an ImageSpec to a Lottie view, loading a raw animation or a static image, or clearing
 * the view for Empty.
 */
package util.theme

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import util.state2.ImageSpec

fun LottieAnimationView.setImage(image: ImageSpec) {
    when (image) {
        is ImageSpec.Empty -> setImageBitmap(null)
        is ImageSpec.LottieAnimation -> {
            setAnimation(image.rawResId)
            // Zero repeats means it plays once, while infinite loops forever.
            repeatCount = if (image.loop) LottieDrawable.INFINITE else 0
            if (image.autoPlay) {
                playAnimation()
            }
        }
        is ImageSpec.DrawableResource -> setImageResource(image.drawableResId)
        is ImageSpec.BitmapDrawable -> setImageBitmap(image.bitmap)
    }
}
