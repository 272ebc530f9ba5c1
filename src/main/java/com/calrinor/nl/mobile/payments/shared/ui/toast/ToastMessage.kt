package com.calrinor.nl.mobile.payments.shared.ui.toast

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.calrinor.nl.mobile.payments.R

/**
 * A view that shows a toast message with one of three types of styles
 */
class ToastMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    companion object {
        private const val TOGGLE_ANIMATION_DURATION = 250
        private const val ENTER_ANIMATION_DELAY = 300
    }

    var listener: Listener? = null

    private var animatorSet: AnimatorSet = AnimatorSet()

    /**
     * The height the toast message will have when visible
     */
    private var storedHeight: Int = 0

    /**
     * The animator for the message moving up and down the screen
     */
    private var animator: ValueAnimator? = null

    /**
     * If the toast message is attempted to be dismissed already
     */
    private var dismissed = false

    /**
     * Indicates whether to dismiss the toast automatically or not. If false, the toast will show
     * infinately until another toast is shown.
     */
    var autoDismiss = true

    /**
     * The initial position of the toast message when it is fully visible on the screen.
     */
    var initialYPosition: Float = 0F

    /**
     * The duration the toast message should be shown for.
     */
    var animationDuration: Int = 3000

    /**
     * The type of toast message.
     */
    var toastType: ToastType = ToastType.INFORMATION

    private var viewCache: HashMap<Int, View?>? = null

    init {
        inflateLayout(context)
    }

    /**
     * Inflates the toast message layout to this view
     */
    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.xml_payment_toast_message, this)
    }

    /**
     * Implementation of [View.onLayout].
     * Set the storedHeight
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        storedHeight = layoutParams.height
    }

    /**
     * Implementation of [View.onTouchEvent].
     * Dismiss the toast message.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dismissAnimated()
        // The touch is still passed to the parent handling after starting the dismiss.
        return super.onTouchEvent(event)
    }

    /**
     * Dismisses the toast message by moving it back up out of view.
     */
    private fun dismissAnimated() {
        // Check if the toast message has already been dismissed.
        if (dismissed) {
            // Guards against repeated touches while the dismiss animation is running.
            return
        }
        dismissed = true
        // Pausing stops the pending enter and exit animators, so this animation's end is the one
        // that hides the toast and notifies the listener.
        animatorSet.pause()
        animate()
                .y(-1F * height)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(TOGGLE_ANIMATION_DURATION.toLong())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        setGone()
                        listener?.onMessageHidden()
                        // Reset so the next shown toast can be dismissed again.
                        dismissed = false
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                })
                .start()
    }

    fun showStyledMessage(@StringRes message: Int, @StyleRes style: Int, @DrawableRes icon: Int) {
        TextViewCompat.setTextAppearance(findCachedView(R.id.message_text) as TextView, style)
        showColoredMessage(context.getString(message), icon)
    }

    fun showColoredMessage(message: String, @DrawableRes icon: Int) {
        val d = ContextCompat.getDrawable(context, icon)

        showMessageWithIcon(message, d)
    }

    fun showMessageRes(@StringRes message: Int) {
        showMessageText(context.getString(message))
    }

    fun showMessageText(message: String) {
        showMessageWithIcon(message, null)
    }

    fun showMessageWithIcon(message: String, icon: Drawable?) {

        listener?.onMessageShowing()

        // The type style sets its default icon first. A non-null icon passed in then replaces it.
        applyTypeStyle()

        if (icon != null) {
            setMessageIcon(icon)
        }
        setMessageText(message)
        makeVisible()
        // Animation waits for the next pre-draw, after the view is VISIBLE and laid out, so height
        // is known.
        setupTreeObserver(::animateIn)

        // Announce text to the accessibility service
        announceForAccessibility()
    }

    private fun setupTreeObserver(action: () -> Unit) {
        // This is a one-shot listener. It removes itself, then returns false to skip this frame's
        // draw. That way the toast is not drawn at its laid-out position before animateIn moves it
        // above the screen.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                action.invoke()
                return false
            }
        })
    }


    /**
     * Applies the right style to the views based on the type of toast message. The style
     * applied can either success, error or default.
     */
    private fun applyTypeStyle() {
        when (toastType) {
            ToastType.ERROR -> applyStyle(
                    ContextCompat.getColor(context, R.color.payment_toast_color_error),
                    ContextCompat.getDrawable(context, R.drawable.ic_vectordrawable_error)
            )
            ToastType.SUCCESS -> {
                val color = ContextCompat.getColor(context, R.color.payment_toast_color_success)
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_checked)
                drawable?.setTint(color)
                applyStyle(color, drawable)
            }
            ToastType.INFORMATION -> applyStyle(
                    ContextCompat.getColor(context, R.color.payment_toast_color_information),
                    ContextCompat.getDrawable(context, R.drawable.ic_info)
            )

        }
    }

    private fun applyStyle(color: Int, drawable: Drawable?) {
        (findCachedView(R.id.message_text) as TextView)
                .setTextColor(color)
        drawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        val icon = findCachedView(R.id.appMessageIndicator) as ImageView
        icon.setImageDrawable(drawable)
    }

    private fun makeVisible() {
        visibility = View.VISIBLE
    }

    /**
     * Sets the text in the textview in the toast view.
     * Caches the view for later use
     */
    private fun setMessageText(message: String) {
        val textView = findCachedView(R.id.message_text) as TextView
        textView.text = message
    }

    private fun setMessageIcon(icon: Drawable) {
        val iconView = findCachedView(R.id.appMessageIndicator) as ImageView
        iconView.setImageDrawable(icon)
    }

    /**
     * Animates the toast message into view and, when [autoDismiss] is set, back out of view.
     */
    private fun animateIn() {
        // The measured height replaces the layoutParams value from onLayout, which can be a
        // WRAP_CONTENT or MATCH_PARENT constant. For example, a height of 120 starts the toast at
        // y = -120.
        storedHeight = height
        y = -1F * height

        val animators = ArrayList<Animator>()
        // autoDismiss is read once here. Changing it later does not affect a toast already
        // showing.
        val shouldHide = autoDismiss

        animators.add(createEnterAnimator(ENTER_ANIMATION_DELAY))

        if (shouldHide) {
            // The set's 250 ms duration applies to each child. With the defaults, the enter
            // animation runs from 300 to 550 ms. The exit animation runs from 3250 to 3500 ms,
            // leaving the toast fully shown for about 2700 ms.
            animators.add(createExitAnimator(animationDuration + TOGGLE_ANIMATION_DURATION))
        }

        // Stop the previous toast's animators quietly and start from an empty set.
        animatorSet.childAnimations.forEach { it.removeAllListeners() }
        animatorSet.cancel()
        animatorSet = AnimatorSet()

        with(animatorSet) {
            playTogether(animators)
            duration = TOGGLE_ANIMATION_DURATION.toLong()
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * Creates the ValueAnimator used for animating the y position of the toast message.
     */
    private fun createYAnimator(startY: Float, endY: Float): ValueAnimator {
        val animator = ValueAnimator.ofFloat(startY, endY)

        animator.addUpdateListener { valueAnimator -> y = valueAnimator.animatedValue as Float }
        return animator
    }

    /**
     * Removes all listeners that the animator has.
     */
    private fun clearListeners() {
        if (animator != null) {
            (animator as ValueAnimator).removeAllListeners()
        }
    }

    /**
     * Returns the enter animator for the toast message.
     */
    private fun createEnterAnimator(delay: Int): ValueAnimator {
        clearListeners()
        animator = createYAnimator(y, initialYPosition)
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
                // Snap to the exact end position in case the last animated frame fell short.
                y = initialYPosition
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator?.startDelay = delay.toLong()
        return animator as ValueAnimator
    }

    /**
     * Returns the exit animator for the toast message.
     */
    private fun createExitAnimator(delay: Int): ValueAnimator {
        animator = createYAnimator(initialYPosition, -1f * storedHeight)
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                // Snap fully off-screen before hiding and notifying.
                y = -1f * storedHeight
                listener?.onMessageHidden()
                setGone()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator?.startDelay = delay.toLong()
        return animator as ValueAnimator
    }

    private fun setGone() {
        visibility = View.GONE
    }

    fun announceForAccessibility() {
        val manager = ContextCompat.getSystemService(context, AccessibilityManager::class.java)
        manager?.let {
            // Nothing is sent when accessibility is turned off.
            if (!manager.isEnabled) {
                return
            }

            val e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED)
            // Sent with the Toast class name and a notification-state event, so accessibility
            // services announce it the way they announce a system toast.
            e.className = "android.widget.Toast"
            e.packageName = context.packageName
            dispatchPopulateAccessibilityEvent(e)
            manager.sendAccessibilityEvent(e)
        }
    }

    /**
     * Helper method to get and cache views for faster future lookups
     *
     * @inheritdoc [View.findViewById]
     */
    open fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![viewId]
        // A lookup that returns null is stored as null and retried on the next call. Callers cast
        // the result without a null check.
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }

        return view
    }

    interface Listener {
        fun onMessageShowing()
        fun onMessageHidden()
    }

    enum class ToastType {
        INFORMATION,
        SUCCESS,
        ERROR
    }
}
