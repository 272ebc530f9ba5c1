/*
 * A ConstraintLayout keypad that turns clicks on its key views into digit, delete and custom-key
 * callbacks on a single OnKeyDownListener, and shows or hides itself with animations. Clicks reach
 * onClick because the init block registers this view on every direct ViewGroup child of the
 * inflated layout, and the clicked view's id picks the callback. show and hide share the visible
 * and animating flags: a call made while an animation is running is ignored, and each animator
 * clears animating when it ends. The vertical gap between the four key rows is computed from the
 * view's height once that height is known. visible is also saved and restored with the instance
 * state, so after recreation the keyboard appears or stays hidden without animating.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.unifiedlogin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardType
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.OnKeyDownListener
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.VirtualKeyboard
import util.binding.KeypadBinding
import util.extensions.dPtoPx
import util.parcel.ParcelUtils
import com.calrinor.nl.mobile.payments.R
import androidx.core.view.ViewCompat
import util.viewgroup.childSequence

internal class UnifiedLoginKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    View.OnClickListener,
    VirtualKeyboard {

    private val binding: KeypadBinding

    /**
     * Read once from the uu_keyboardType attribute and used as an index into KeyboardType's
     * declaration order, so 0, the default, selects the first constant.
     */
    var keyboardType: KeyboardType = KeyboardType.PIN5
        private set

    /**
     * visible holds the target state and flips as soon as show or hide starts, while animating
     * stays true from start() until the animator's end callback.
     */
    private var visible: Boolean = false
    private var animating = false

    /**
     * Defaults to true when the attribute is absent, in which case a back key press is consumed to
     * hide the keyboard.
     */
    private var dismissOnBack: Boolean

    private var keyListener: OnKeyDownListener? = null

    /**
     * Upper bound for the gap between key rows; the computed gap is clamped to this value.
     */
    private val gapPx = context.dPtoPx(24)

    /**
     * Fades alpha from 0 to 1 and slides up from 20dp below over 250 ms; the view becomes VISIBLE
     * and requests focus at the start, so the fade is seen and the view can receive key events.
     */
    private val showAnimation by lazy {
        val set = AnimatorSet()
        val animators = mutableListOf<Animator>()
        animators += ObjectAnimator.ofFloat(this, ALPHA, 0f, 1f)
        animators += ObjectAnimator.ofFloat(this, TRANSLATION_Y, context.dPtoPx(20).toFloat(), 0f)
        set.playTogether(animators)
        set.duration = 250L
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                visibility = VISIBLE
                requestFocus()
            }

            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }
        })
        return@lazy set
    }

    /**
     * Only fades alpha, over 150 ms; GONE is set when the fade ends, so the view gives up its
     * layout space only after it has faded out.
     */
    private val hideAnimation by lazy {
        ObjectAnimator.ofFloat(this, ALPHA, 1f, 0f).also {
            it.duration = 150L
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = GONE
                    animating = false
                }
            })
        }
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.UnifiedLoginKeyboard)
        binding = KeypadBinding.inflate(LayoutInflater.from(context), this)

        (binding.view as ViewGroup).childSequence()
            .filterIsInstance<ViewGroup>()
            .forEach { viewGroup ->
                viewGroup.setOnClickListener(this)
            }

        // The gap needs a real height, so it is computed now if layout is already done, and
        // otherwise once on the first layout change.
        if (ViewCompat.isLaidOut(binding.view) && binding.view.isLayoutRequested.not()) {
            // Spread the four key rows over the height, capped at gapPx
            var availableVerticalSpace =
                (height - resources.getDimensionPixelSize(R.dimen.key_height) * 4) / 3

            // Example at density 1 with key_height 80: a height of 400 gives (400 - 320) / 3 = 26,
            // clamped to 24; a height of 300 gives -6, so the gap becomes 8dp and the height is
            // limited to 65% of the constraint.
            if (availableVerticalSpace < 0) {
                availableVerticalSpace = context.dPtoPx(8)
                val params = layoutParams as LayoutParams
                params.matchConstraintPercentHeight = 0.65f
                layoutParams = params
            }

            binding.keyFlow.setVerticalGap(
                availableVerticalSpace.takeIf { it < gapPx } ?: gapPx
            )
        } else {
            binding.view.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the gap computation run only once, not on
                    // every later relayout.
                    v.removeOnLayoutChangeListener(this)

                    var availableVerticalSpace =
                        (height - resources.getDimensionPixelSize(R.dimen.key_height) * 4) / 3

                    if (availableVerticalSpace < 0) {
                        availableVerticalSpace = context.dPtoPx(8)
                        val params = layoutParams as LayoutParams
                        params.matchConstraintPercentHeight = 0.65f
                        layoutParams = params
                    }

                    binding.keyFlow.setVerticalGap(
                        availableVerticalSpace.takeIf { it < gapPx } ?: gapPx
                    )
                }
            })
        }

        keyboardType =
            enumValues<KeyboardType>()[a.getInt(R.styleable.UnifiedLoginKeyboard_uu_keyboardType, 0)]

        dismissOnBack = a.getBoolean(R.styleable.UnifiedLoginKeyboard_uu_dismissOnBack, true)
        a.recycle()

        // Focusable in touch mode so that requestFocus in show succeeds even after touch input.
        isFocusable = true
        isFocusableInTouchMode = true

        // Starts transparent unless visible in XML, so showAnimation fades in from 0; visible
        // mirrors the visibility set in XML.
        visible = visibility == VISIBLE
        alpha = if (visible) 1f else 0f
        animating = false
    }

    override fun setOnKeyDownListener(listener: OnKeyDownListener) {
        keyListener = listener
    }

    /**
     * Clicks are ignored when no listener is set, including after detach, and ids not listed here
     * do nothing.
     */
    override fun onClick(view: View) {
        keyListener?.run {
            when (view.id) {
                R.id.key0 -> onDigit('0')
                R.id.key1 -> onDigit('1')
                R.id.key2 -> onDigit('2')
                R.id.key3 -> onDigit('3')
                R.id.key4 -> onDigit('4')
                R.id.key5 -> onDigit('5')
                R.id.key6 -> onDigit('6')
                R.id.key7 -> onDigit('7')
                R.id.key8 -> onDigit('8')
                R.id.key9 -> onDigit('9')
                R.id.keyBackspace -> onDelete()
                R.id.keyCustom -> onCustomKey()
            }
        }
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        // Only the ACTION_DOWN back event is consumed; the matching up event and every other key
        // go to the superclass.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK && dismissOnBack) {
            hide()
            return true
        }
        return super.dispatchKeyEventPreIme(event)
    }

    /**
     * The listener is dropped on detach, so it must be set again if the view is reattached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        keyListener = null
    }

    /**
     * If already visible, only focus is requested again; a show that arrives while the hide
     * animation is running is dropped, so the keyboard stays hidden.
     */
    override fun show() {
        if (visible) {
            requestFocus()
        }

        if (!visible && !animating) {
            visible = true
            animating = true
            showAnimation.start()
        }
    }

    override fun hide() {
        // Mirrors show: a hide that arrives while the show animation is running is dropped.
        if (visible && !animating) {
            visible = false
            animating = true
            hideAnimation.start()
        }
    }

    override fun setCustomKeyAvailability(available: Boolean) {
        with(findViewById<View>(R.id.keyCustom)) {
            visibility = if (available) {
                View.VISIBLE
            } else {
                // INVISIBLE instead of GONE keeps the custom key's slot, so the other keys do not
                // shift.
                View.INVISIBLE
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // Only the visible flag is stored, under the name checked; any animation in progress is
        // not.
        return KeyboardSavedState(superState).also { it.checked = visible }
    }

    /**
     * Applies the final visibility and alpha directly, without running either animation.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as KeyboardSavedState
        super.onRestoreInstanceState(savedState.superState)
        visible = savedState.checked
        visibility = if (visible) VISIBLE else GONE
        alpha = if (visible) 1f else 0f
    }

    /**
     * Appends the visible flag after the superclass state; the parcel constructor must read values
     * in the same order writeToParcel writes them.
     */
    internal class KeyboardSavedState : BaseSavedState {
        var checked = false

        constructor(superState: Parcelable?) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            checked = ParcelUtils.readBoolean(parcel)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            ParcelUtils.writeBoolean(out, checked)
        }

        companion object {
            /**
             * Parcelable needs this static CREATOR to rebuild the saved state from a parcel.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<KeyboardSavedState> {
                override fun createFromParcel(parcel: Parcel): KeyboardSavedState =
                    KeyboardSavedState(parcel)

                override fun newArray(size: Int): Array<KeyboardSavedState?> =
                    arrayOfNulls(size)
            }
        }
    }
}
