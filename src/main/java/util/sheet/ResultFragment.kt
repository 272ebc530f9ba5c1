/*
 * Full-screen result dialog that inflates a fixed layout. Before the container's first draw, it
 * sets the scroll view's bottom margin to the container's height and fades the container from
 * alpha 0 to 1. When the fade starts, the container is shown, and the footer is shown once the
 * scroll view turns out to be effectively scrollable. When the fade ends, the animation view plays
 * unless triggerFadeIn(false) was called first. Each view accessor looks up its id on every read:
 * the required ones throw when the view is missing and the others return null.
 */
package util.sheet

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.calrinor.nl.mobile.payments.R
import util.theme.doOnPreDraw
import util.theme.isEffectivelyScrollable
import util.extensions.show

open class ResultFragment : DialogFragment() {

    protected val closeButton: ImageButton get() = requireNotNull(view?.findViewById<ImageButton>(R.id.resultCloseButton))
    protected val lottieView: LottieAnimationView? get() = view?.findViewById(R.id.resultAnimation)
    protected val titleView: TextView get() = requireNotNull(view?.findViewById<TextView>(R.id.resultTitle))
    protected val messageView: TextView get() = requireNotNull(view?.findViewById<TextView>(R.id.resultMessage))
    protected val primaryButton: MaterialButton get() = requireNotNull(view?.findViewById<MaterialButton>(R.id.resultPrimaryButton))
    protected val secondaryButton: MaterialButton get() = requireNotNull(view?.findViewById<MaterialButton>(R.id.resultSecondaryButton))

    private val scrollView: ScrollView? get() = view?.findViewById(R.id.resultScrollView)

    private val container: ViewGroup? get() = view?.findViewById(R.id.resultContainer)

    private val footer: View? get() = view?.findViewById(R.id.resultFooter)

    /**
     * Defaults to true, so the animation plays unless a subclass opts out before the fade ends.
     */
    private var playAnimation = true

    /**
     * Whether the animation view plays once the container has faded in; a screen that shows a
     * still image in it passes false.
     */
    protected fun triggerFadeIn(playAnimation: Boolean) {
        this.playAnimation = playAnimation
    }

    override fun getTheme() = R.style.resultDialog

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.resultDialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The container and scrollView properties have custom getters, so they are copied into
        // locals to allow the null-check smart cast.
        val container = container
        if (container != null) {
            container.doOnPreDraw {
                val scrollView = scrollView
                if (scrollView != null) {
                    // This cast throws ClassCastException unless the scroll view's parent gives it
                    // margin layout params.
                    val lp = scrollView.layoutParams as ViewGroup.MarginLayoutParams
                    // The left, top and right margins are kept; only the bottom margin changes,
                    // and it becomes the container's height.
                    lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, height)
                    fadeInContainer()
                    // Assigning the params back is what makes the margin change take effect and
                    // requests a new layout.
                    scrollView.layoutParams = lp
                }
            }
        }
    }

    private fun fadeInContainer() {
        if (container != null) {
            ObjectAnimator.ofFloat<View>(
                container, View.ALPHA, 0f, 1f
            ).apply {
                // The fade takes 250 ms.
                duration = 250L
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        // playAnimation is read here, when the fade ends, so any triggerFadeIn
                        // call made before then still counts.
                        if (playAnimation) lottieView?.playAnimation()
                    }

                    override fun onAnimationStart(animator: Animator) {
                        // Footer and container visibility are settled as the fade begins, so they
                        // are in place while the alpha rises.
                        updateFooterVisibility()
                    }

                    override fun onAnimationCancel(animator: Animator) = Unit

                    override fun onAnimationRepeat(animator: Animator) = Unit
                })
                start()
            }
        }
    }

    /**
     * Shows the footer once the scroll view can scroll, and shows the container.
     */
    private fun updateFooterVisibility() {
        val scrollView = scrollView
        if (scrollView != null) {
            // The check waits for the next pre-draw, so scrollability is measured against the
            // finished layout.
            scrollView.doOnPreDraw {
                if (isEffectivelyScrollable) {
                    footer?.show()
                }
            }
        }
        // The container is shown even when there is no scroll view.
        container?.show()
    }
}
