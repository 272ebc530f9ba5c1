/*
 * A five-digit passcode field that takes keys from a VirtualKeyboard through OnKeyDownListener,
 * collects them in a SecureCharBuffer and forwards each key press to the inflated
 * PIN5AnimationView. On the fifth digit, input locks and the optional PasscodeValidator checks the
 * buffer. A pass goes to PasscodeListener.onPasscodeComplete; a failure clears the buffer and
 * resets the animation. A handler-posted timer clears a partly typed code after inactivity.
 * Whether input is disabled survives recreation through SavedState.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.passcode

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.OnKeyDownListener
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.VirtualKeyboard
import com.calrinor.nl.mobile.payments.shared.ui.component.pin5.PIN5AnimationView
import com.calrinor.nl.mobile.payments.shared.ui.component.pin5.PinViewModel
import util.log.Logger
import util.parcel.ParcelUtils
import util.password.SecureCharBuffer
import com.calrinor.nl.mobile.payments.R as AppResourceIds

class PasscodeInputV2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), OnKeyDownListener {

    companion object {
        /**
         * Five minutes of inactivity: 5 × 60 × 1000 = 300000 ms, passed to postDelayed.
         */
        private const val TIMEOUT_MS = 5 * 60 * 1000L
    }

    /**
     * Set once the buffer reaches maxLength; while true, onDigit and onDelete return at once.
     */
    private var locked = false
    private var inputDisabled = false // this can be different from isEnabled()

    /**
     * Null when no validator attribute is given, in which case validate accepts every complete
     * code.
     */
    private var validator: PasscodeValidator? = null

    var keyboard: VirtualKeyboard? = null
    var mListener: PasscodeListener? = null

    /**
     * One shared instance, so removeCallbacks in stopTimer drops exactly the callback that
     * startTimer posted.
     */
    private val timeoutRunnable = Runnable { onTimeout() }

    /**
     * Default Lottie resource; the PasscodeInput_lottieAnimation attribute can replace it in init,
     * and it is only read when bindViewModel runs.
     */
    var lottieAnimationRes: Int = AppResourceIds.raw.pin5_animation

    private val maxLength: Int = 5
    private val passcodeBuffer: SecureCharBuffer = SecureCharBuffer(maxLength)

    private var restoring: Boolean

    init {
        LayoutInflater.from(context).inflate(AppResourceIds.layout.passcode_input_v2, this)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, AppResourceIds.styleable.PasscodeInput)
            val validatorClassName = a.getString(AppResourceIds.styleable.PasscodeInput_validator)
            lottieAnimationRes = a.getResourceId(AppResourceIds.styleable.PasscodeInput_lottieAnimation, AppResourceIds.raw.pin5_animation)

            createValidator(validatorClassName)
            a.recycle()
        }

        restoring = false

        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun bindViewModel(viewModel: PinViewModel) {
        // Without this call the animation view has no view model, and its digit, delete and reset
        // calls do nothing.
        findViewById<PIN5AnimationView>(AppResourceIds.id.pin5_animation_view).bindViewModel(viewModel, lottieAnimationRes)
    }

    private fun createValidator(className: String?) {
        // Reflection needs a public no-argument constructor; a missing class, a missing
        // constructor or a class that is not a PasscodeValidator all end in an Error, so
        // constructing the view fails.
        validator = className?.let {
            try {
                val validatorClass = Class.forName(it)
                validatorClass.getConstructor().newInstance() as PasscodeValidator
            } catch (e: Exception) {
                throw Error("Unable to instantiate a passcode validator $it", e)
            }
        }
    }

    override fun onDigit(digit: Char) {
        if (locked) return

        findViewById<PIN5AnimationView>(AppResourceIds.id.pin5_animation_view).addDigit()

        passcodeBuffer.append(digit)
        val length = passcodeBuffer.size()

        // The pending timeout is cancelled first and restarted only while the code is still short,
        // so a full code starts no timer.
        stopTimer()

        // Locking happens before validation. A failed validation clears the passcode at once, which
        // unlocks it; otherwise only clearPasscode, reached through onTimeout, unlocks it.
        if (length >= maxLength) {
            locked = true

            // Example: with no validator, the fifth digit gives length 5, locks, and the buffer
            // goes straight to mListener while still locked.
            if (validate(passcodeBuffer)) {
                mListener?.onPasscodeComplete(passcodeBuffer)
            } else {
                clearPasscode()
            }
        } else {
            startTimer()
        }
    }

    override fun onDelete() {
        if (locked) return

        // Sent even on an empty buffer; PinViewModelImpl ignores a delete at zero digits, so the
        // two counts stay in step.
        findViewById<PIN5AnimationView>(AppResourceIds.id.pin5_animation_view).deleteDigit()

        stopTimer()

        if (passcodeBuffer.size() > 0) {
            passcodeBuffer.deleteLast()
            // The timer restarts only if a digit was removed, so deleting from an empty field
            // leaves no timer running.
            startTimer()
        }
    }

    override fun onCustomKey() {
        mListener?.onCancel()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A press while input is not disabled enables the view, takes focus and shows the
        // keyboard, and the down event is consumed.
        if (ev.action == MotionEvent.ACTION_DOWN && !inputDisabled) {
            isEnabled = true
            requestFocus()
            if (!inputDisabled) {
                keyboard?.show()
            }
            return true
        }
        return super.onTouchEvent(ev)
    }

    private fun clearPasscode() {
        // The only place where locked goes back to false.
        locked = false
        passcodeBuffer.clear()

        findViewById<PIN5AnimationView>(AppResourceIds.id.pin5_animation_view).resetState()
    }

    fun onTimeout() {
        stopTimer()
        // A disabled view, for example after lock(), keeps its digits when the timer fires.
        if (isEnabled) {
            clearPasscode()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the inactivity timer for partly typed input, because the timer is stopped on
        // detach.
        if (!locked && passcodeBuffer.size() > 0) {
            startTimer()
        }
    }

    override fun onDetachedFromWindow() {
        stopTimer()
        super.onDetachedFromWindow()
    }

    private fun startTimer() {
        // View.getHandler is null while the view is not attached; the timer is then skipped and
        // only a warning is logged.
        val handler = handler
        if (handler != null) {
            handler.postDelayed(timeoutRunnable, TIMEOUT_MS)
        } else {
            Logger.warn("PasscodeInput", "Couldn't start passcode timer because handler is null")
        }
    }

    private fun stopTimer() {
        val handler = handler
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable)
        } else {
            Logger.warn("PasscodeInput", "Couldn't stop passcode timer because handler is null")
        }
    }

    private fun validate(passcode: SecureCharBuffer): Boolean {
        // Short-circuit: a null validator makes the code valid without a validate call, so the !!
        // is never reached on null.
        val isValid = validator == null || validator!!.validate(passcode)
        if (!isValid) {
            validator?.onValidationFailed()
        }
        return isValid
    }

    fun lock() {
        // inputDisabled ends true: setInputEnabled clears it, then disable sets it and hides the
        // keyboard.
        setInputEnabled(false, false)
        disable()
    }

    private fun disable() {
        isEnabled = false
        keyboard?.hide()
        inputDisabled = true
    }

    // The arguments are not used: input is always enabled and the keyboard shown.
    fun unlock(enabled: Boolean = true, keyboardVisible: Boolean = false) {
        setInputEnabled(true, true)
    }

    private fun setInputEnabled(enabled: Boolean, keyboardVisible: Boolean) {
        this.inputDisabled = false
        isEnabled = enabled
        if (keyboardVisible) {
            keyboard?.show()
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Only inputDisabled is saved, as loading; digits and the locked flag are not kept, so a
        // recreated view starts empty.
        val savedState = SavedState(super.onSaveInstanceState() ?: BaseSavedState.EMPTY_STATE)
        savedState.loading = inputDisabled
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState: SavedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        // When the flag comes back true, disable() reapplies the disabled state and hides the
        // keyboard.
        if (!restoring) {
            inputDisabled = savedState.loading
            if (inputDisabled) {
                disable()
            }
        } else {
            inputDisabled = false
        }

        restoring = false
    }

    fun showLoadingAnimation() {
        findViewById<PIN5AnimationView>(AppResourceIds.id.pin5_animation_view).showLoadingAnimation()
    }

    fun setAnimationListener(c: AnimationListener) {
        findViewById<PIN5AnimationView>(AppResourceIds.id.pin5_animation_view).setAnimationListener(c)
    }

    class SavedState : BaseSavedState {
        var loading = false

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            loading = ParcelUtils.readBoolean(parcel)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Written after the superclass data, matching the order in which the Parcel
            // constructor reads it back.
            ParcelUtils.writeBoolean(out, loading)
        }

        override fun toString(): String {
            return "PasscodeInput.SavedState{"  +
                    Integer.toHexString(System.identityHashCode(this)) +
                    (if (loading) "is Loading" else "is NOT loading") +
                    "}"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }

        }
    }

    interface PasscodeListener {
        fun onPasscodeComplete(passcodeBuffer: SecureCharBuffer)
        fun onCancel()
    }

    interface PasscodeValidator {
        fun validate(passcode: SecureCharBuffer?): Boolean
        fun onValidationFailed()
    }

     interface AnimationListener {
        fun onAnimationFinished()
    }
}
