/*
 * Lottie view that loads its animation from a JSON file on disk, falls back to a bundled resource,
 * and delays playback. loadAnimation parses the file synchronously on the calling thread.
 * playAnimation starts the real playback 500 ms later.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException

class LottieBackgroundTheme(context: Context?, attrs: AttributeSet?) :  LottieAnimationView(context, attrs) {

    private var finished = false

    fun loadAnimation(path: String, animationId: Int) {
        val input = try {
            BufferedInputStream(FileInputStream(path), 2048)
        } catch (e: FileNotFoundException) {
            // A missing file and an unparsable composition both fall back to the resource given by
            // animationId.
            setImageResource(animationId)
            return
        }
        val task = LottieCompositionFactory.fromJsonInputStreamSync(input, null)
        val composition = task.value
        if (composition != null) {
            setComposition(composition)
        } else {
            setImageResource(animationId)
        }

    }

    override fun playAnimation() {
        if (!finished) {
            // Calls the super implementation only once, after a short delay.
            this.postDelayed({
                // Once this block has run, later playAnimation calls do nothing.
                finished = true
                super.playAnimation()
            },500)
        }
    }
}
