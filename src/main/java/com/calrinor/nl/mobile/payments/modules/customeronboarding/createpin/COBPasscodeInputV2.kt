/*
 * Collects a five-character passcode from a virtual keyboard into a SecureCharBuffer and mirrors
 * each key on the COBPIN5AnimationView in its inflated layout. Key events arrive through the
 * OnKeyDownListener callbacks, and the animation view forwards them to the PinStepInput attached
 * by bindViewModel. A Runnable posted on the view's handler clears a partial passcode 300000 ms
 * after the timer starts. The disabled flag is carried through SavedState and relocks the input on
 * restore.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.OnKeyDownListener
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.VirtualKeyboard
import util.log.Logger
import util.parcel.ParcelUtils
import util.password.SecureCharBuffer

/**
 * An input view for secret PIN/password input.
 */
class COBPasscodeInputV2 : FrameLayout, OnKeyDownListener {
    private var restoring = false
    /**
     * Set once the buffer reaches passcodeLength; it blocks further digits and deletes until
     * resetInput clears it.
     */
    private var locked = false
    /**
     * Set by lockInput or restored from SavedState; while true, touches do not show the keyboard.
     */
    private var disabled = false
    private var validator: IPasscodeValidator? = null
    /**
     * A single Runnable instance, so that removeCallbacks in stopTimer matches the one that was
     * posted.
     */
    private val timeoutRunnable = Runnable { onTimeout() }
    private val passcodeLength: Int
    var keyboard: VirtualKeyboard? = null
    var mListener: PasscodeListener? = null

    val mPassword: SecureCharBuffer

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.customeronboarding_component_passcode_v2, this)
        passcodeLength = 5
        mPassword = SecureCharBuffer(passcodeLength)
        if (attrs != null) {
            // If the validator class name is absent, validator stays null.
            context.obtainStyledAttributes(attrs, R.styleable.PasscodeInput)
                .apply {
                    // A class name that fails to load or construct ends inflation with an Error;
                    // the class needs a public no-argument constructor and must implement
                    // IPasscodeValidator.
                    createValidator(getString(R.styleable.PasscodeInput_validator))
                }.recycle()
        }
        restoring = false
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun bindViewModel(viewModel: PinStepInput) {
        // The animation view comes from the layout inflated in the constructor.
        val animation = findViewById<COBPIN5AnimationView>(R.id.pinAnimationView)
        animation.bind(viewModel)
    }

    private fun createValidator(validatorClass: String?) {
        validator = try {
            if (validatorClass == null) {
                null
            } else {
                Class.forName(validatorClass).getConstructor().newInstance() as IPasscodeValidator
            }
        } catch (ex: Exception) {
            throw Error("Unable to instantiate a passcode validator $validatorClass", ex)
        }
    }

    override fun onDigit(digit: Char) {
        if (locked) {
            return
        }
        // The digit is stored before the length check. For example, the fifth digit gives size 5
        // >= 5, which locks input, and later digits and deletes are ignored.
        mPassword.append(digit)
        val size = mPassword.size()
        findViewById<COBPIN5AnimationView>(R.id.pinAnimationView).notifyPrimary()
        if (size >= passcodeLength) {
            locked = true
        }
    }

    override fun onDelete() {
        if (locked) {
            return
        }
        findViewById<COBPIN5AnimationView>(R.id.pinAnimationView).notifySecondary()
        // The timer restarts only when a character was actually removed, so a delete on an empty
        // buffer leaves no timeout pending.
        stopTimer()
        if (mPassword.size() > 0) {
            mPassword.deleteLast()
            startTimer()
        }
    }

    override fun onCustomKey() {
        // Clearing is handed to the listener; the buffer and animation are not reset here.
        mListener?.onPasscodeCleared()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (!disabled) {
                setEnabled(true)
                requestFocus()
                if (!disabled) {
                    keyboard?.show()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun resetInput() {
        locked = false
        mPassword.clear()
        findViewById<COBPIN5AnimationView>(R.id.pinAnimationView).notifyCancel()
    }

    fun onTimeout() {
        stopTimer()
        // The buffer and animation are cleared only while the view is enabled; a disabled view
        // keeps its contents.
        if (isEnabled) {
            resetInput()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the timeout for a partial entry when the view returns to a window;
        // onDetachedFromWindow stops it.
        if (!locked && mPassword.size() > 0) {
            startTimer()
        }
    }

    override fun onDetachedFromWindow() {
        stopTimer()
        super.onDetachedFromWindow()
    }

    private fun startTimer() {
        // The handler is null while the view is not attached, in which case the timer is not
        // posted and only a warning is logged.
        handler?.let {
            it.postDelayed(timeoutRunnable, COB_PASSCODE_TIMEOUT_MILLIS)
        } ?: Logger.warn(TAG, "Couldn't start passcode timer because handler is null")
    }

    private fun stopTimer() {
        handler?.let {
            it.removeCallbacks(timeoutRunnable)
        } ?: Logger.warn(TAG, "Couldn't stop passcode timer because handler is null")
    }

    private fun lockInput() {
        // disabled is the value written to SavedState, which keeps the input locked after restore.
        setEnabled(false)
        keyboard?.hide()
        disabled = true
    }

    class SavedState : BaseSavedState {
        /**
         * Carries the view's disabled flag.
         */
        private var loading = false

        constructor(superState: Parcelable) : super(superState) {}

        private constructor(`in`: Parcel) : super(`in`) {
            // The read order must match writeToParcel: the superclass state first, then the
            // boolean.
            loading = ParcelUtils.readBoolean(`in`)
        }

        fun setLoading(state: Boolean) {
            loading = state
        }

        val isLoading: Boolean
            get() = loading

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            ParcelUtils.writeBoolean(out, loading)
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("PasscodeInput.SavedState{")
            sb.append(Integer.toHexString(System.identityHashCode(this)))
                .append(if (loading) "is Loading" else "is NOT loading")
            sb.append("}")
            return sb.toString()
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Without superclass state no SavedState is produced, so disabled is not kept.
        val superState = super.onSaveInstanceState() ?: return null
        var ss = SavedState(superState)
        ss.setLoading(disabled)
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the state produced by onSaveInstanceState above.
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        // When no restore is already under way, the saved flag is reapplied and lockInput hides
        // the keyboard again; restoring is cleared afterwards in either case.
        if (!restoring) {
            disabled = ss.isLoading
            if (disabled) {
                lockInput()
            }
        } else {
            disabled = false
        }
        restoring = false
    }

    /**
     * A listener invoked from [onCustomKey].
     */
    interface PasscodeListener {
        fun onPasscodeCleared()
    }

    interface IPasscodeValidator

    companion object {
        private const val TAG = "PasscodeInput"
        /**
         * 300000 ms is five minutes.
         */
        private const val COB_PASSCODE_TIMEOUT_MILLIS = 300000L
    }

}
