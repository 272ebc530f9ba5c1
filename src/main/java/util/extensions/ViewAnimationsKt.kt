/*
 * Builds and runs property animations on views, and defers work until a view is about to draw. The
 * get*Animator helpers produce ObjectAnimators. The animateViews* helpers combine those into an
 * AnimatorSet, played one after another or all together, and run a callback once the set ends. The
 * pre-draw hooks run code only after layout has sized the view, which the height-based slide
 * needs.
 */
@file:JvmName("ViewAnimationsKt")

package util.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment

/**
 * Runs block once, on the first pre-draw pass after the view is measured and laid out. The
 * listener removes itself first so later frames don't repeat it, and returning true lets that
 * frame draw.
 */
fun View.waitForView(block: View.() -> Unit) {
    this.viewTreeObserver.addOnPreDrawListener(object :
        ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            this@waitForView.viewTreeObserver.removeOnPreDrawListener(this)
            block(this@waitForView)
            return true
        }
    })
}

fun View.animateViewSequential(
    vararg args: ObjectAnimator,
    block: () -> Unit = NoOpUnitAction
) {
    val animatorSet = AnimatorSet()
    animatorSet.playSequentially(args.asList())

    // When the last animator finishes, block runs and then every listener is dropped from the set,
    // so restarting the set would not call block again.
    animatorSet.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            block()
            animatorSet.removeAllListeners()
        }
    })
    animatorSet.start()
}

fun Fragment.animateViewsParallel(vararg args: ObjectAnimator, block: () -> Unit) {
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(args.asList())

    // onAnimationEnd fires only after every animator in the set has ended, so block waits for the
    // longest one.
    animatorSet.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            block()
            animatorSet.removeAllListeners()
        }
    })
    animatorSet.start()
}

/**
 * Animates alpha from 0 to 1 whatever the current alpha is; a null duration keeps the animator's
 * default length.
 */
fun View.getFadeInAnimator(duration: Long? = null): ObjectAnimator {
    val alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
    duration?.let { alpha.duration = it }
    return alpha
}

fun View.getFadeOutAnimator(duration: Long?): ObjectAnimator {
    val alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
    duration?.let { alpha.duration = it }
    return alpha
}

/**
 * startY and endY are translation offsets in pixels from the laid-out position, not screen
 * coordinates; for example, startY -50 and endY 0 slide the view down 50 px into place.
 */
fun View.getTranslateYAnimator(duration: Long? = null, startY: Int, endY: Int): ObjectAnimator {
    val alpha = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, startY.toFloat(), endY.toFloat())
    duration?.let { alpha.duration = it }
    return alpha
}

/**
 * Null entries are skipped. Each remaining view gets full opacity and zero translation, which
 * undoes what the fade and translate animators leave behind.
 */
fun Fragment.resetViewsProperties(vararg views: View?) = views.forEach {
    it?.apply {
        alpha = 1f
        translationX = 0f
        translationY = 0f
    }
}

/**
 * Replaces any existing transition with a new LayoutTransition that has transitionType enabled,
 * for example LayoutTransition.CHANGING.
 */
fun ViewGroup.setTransitionChange(transitionType: Int) {
    layoutTransition = LayoutTransition().apply {
        enableTransitionType(transitionType)
    }
}

/**
 * Waits for the pre-draw pass so height is known, then shifts the view up by its full height and
 * animates it back to 0 over 200 ms; for example, a 120 px view starts at -120. Removing the
 * returned listener before it fires cancels the slide.
 */
fun View.slideInFromTop(): OneShotPreDrawListener {
    return OneShotPreDrawListener.add(this, Runnable {
        val animatorSlideTop = ObjectAnimator.ofFloat(
            this,
            View.TRANSLATION_Y,
            (-this.height).toFloat(), 0f
        ).apply {
            duration = 200
        }
        animatorSlideTop.start()
    })
}
