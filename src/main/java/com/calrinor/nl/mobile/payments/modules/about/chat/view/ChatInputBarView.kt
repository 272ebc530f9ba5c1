/*
 * Compound chat input view that inflates an EditText and a ChatSendButton, and on first layout
 * makes the button a square as tall as the input. User edits pass through InputTextWatcher, which
 * stores them in lastText and forwards them to inputTextChangeListener, or reverts them to
 * lastText while input is disabled. clearMessageInput detaches the watcher, sets suppressTextSync
 * and plays a fade-and-slide animation, after which RestoreTextCallback writes lastText back,
 * reattaches the watcher and lifts suppressTextSync. lastText, suppressTextSync and whether the
 * watcher is attached are shared by all these paths, so setTextInMessageInput detaches and
 * reattaches the watcher around its own writes.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import util.extensions.doNothing

/**
 * A chat input bar for messages.
 *
 *
 * Layouts:
 * - default:[R.layout.chat_input_bar_view]
 */
class ChatInputBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    companion object {}

    /**
     * Last text accepted from the user or set through setTextInMessageInput; RestoreTextCallback
     * writes it back after a clear, and the watcher reverts to it while input is disabled.
     */
    private var lastText = ""
    /**
     * True from the start of a clear animation until RestoreTextCallback runs; while set,
     * setTextInMessageInput only records lastText and a further clearMessageInput starts no new
     * animation.
     */
    private var suppressTextSync = false

    private val textWatcher = InputTextWatcher()

    /**
     * When false, the watcher undoes each edit instead of reporting it.
     */
    private var inputEnabled = true

    init {
        inflate(getContext(), R.layout.chat_input_bar_view, this)
        applySurfaceBackground()
        installLayoutListener()
    }

    private fun applySurfaceBackground() {
        val value = TypedValue()
        // With resolveRefs true, theme references are followed, so value.data holds the final
        // colorSurface color that is used as the background.
        getContext().getTheme().resolveAttribute(R.attr.colorSurface, value, true)
        setBackgroundColor(value.data)
    }

    private fun installLayoutListener() {
        // Runs on the first global layout and then removes itself, so the sizing below happens a
        // single time.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val text = findViewById<EditText>(ViewIds.chat_text_input).text

                // A multi-line input would measure taller, so the text is cleared and the input
                // measured again within the bar's maxWidth and maxHeight, giving the height of an
                // empty input.
                if (findViewById<EditText>(ViewIds.chat_text_input).lineCount > 1) {
                    findViewById<EditText>(ViewIds.chat_text_input).setText("")

                    val wSpec =
                        MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
                    val hSpec =
                        MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)

                    findViewById<EditText>(ViewIds.chat_text_input).measure(wSpec, hSpec)
                }

                val h = findViewById<EditText>(ViewIds.chat_text_input).measuredHeight
                val sendButton = findViewById<ChatSendButton>(ViewIds.chat_send_button)

                // Copies the send button's constraint params with width and height both set to the
                // input height h, making the button a square that matches the input; assigning the
                // copy back applies the change.
                sendButton.layoutParams = (findViewById<ChatSendButton>(ViewIds.chat_send_button)
                    .layoutParams as ConstraintLayout.LayoutParams).let { ConstraintLayout.LayoutParams(it) }.apply {
                        width = h
                        height = h
                    }

                // Puts back the text captured before the measuring step, then sets the hint.
                findViewById<EditText>(ViewIds.chat_text_input).setText(text)

                findViewById<EditText>(ViewIds.chat_text_input).hint =
                    getContext().getString(R.string.help_chat_messageInputHint)

                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun createFadeOutAnimator(): ObjectAnimator {
        return ObjectAnimator.ofFloat(findViewById<EditText>(ViewIds.chat_text_input), "alpha", 0f).apply {
            duration = 100L
        }
    }

    /**
     * Moves the input right by its own width, out of its slot; played together with the 100 ms
     * fade, the whole set lasts 200 ms.
     */
    private fun createSlideOutAnimator(): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            findViewById<EditText>(ViewIds.chat_text_input),
            "translationX",
            findViewById<EditText>(ViewIds.chat_text_input).width.toFloat()
        ).apply {
            duration = 200L
        }
    }

    /**
     * Runs when the animation ends: resets the position, clears the text, lets the callback
     * restore lastText, then fades the input back to full opacity over 200 ms.
     */
    private fun fadeInAndClear(callback: ClearCallback?) {
        findViewById<EditText>(ViewIds.chat_text_input).translationX = 0f
        findViewById<EditText>(ViewIds.chat_text_input).setText("")
        callback?.onCleared()

        findViewById<EditText>(ViewIds.chat_text_input).animate()
            .alpha(1f)
            .setDuration(200L)
            .start()
    }

    /**
     * Cancel path: the same reset as fadeInAndClear, but alpha is set to 1 at once with no fade.
     */
    private fun resetInputInstantly(callback: ClearCallback?) {
        findViewById<EditText>(ViewIds.chat_text_input).translationX = 0f
        findViewById<EditText>(ViewIds.chat_text_input).alpha = 1f
        findViewById<EditText>(ViewIds.chat_text_input).setText("")
        callback?.onCleared()
    }

    fun attachTextWatcher() {
        // The watcher ignores the first afterTextChanged it receives after this call.
        textWatcher.skipNextChange = true
        findViewById<EditText>(ViewIds.chat_text_input).addTextChangedListener(textWatcher)
    }

    fun detachTextWatcher() {
        findViewById<EditText>(ViewIds.chat_text_input).removeTextChangedListener(textWatcher)
    }

    fun setTextInMessageInput(newText: String) {
        // Equal text is a no-op; otherwise the watcher is detached so this write is not reported.
        // Example: during a clear, setTextInMessageInput("abc") only sets lastText to "abc", and
        // RestoreTextCallback shows "abc" when the animation ends.
        if (findViewById<EditText>(ViewIds.chat_text_input).text.toString() != newText) {
            detachTextWatcher()
            if (!suppressTextSync) {
                findViewById<EditText>(ViewIds.chat_text_input).setText(newText)
            }
            lastText = newText
            // Re-attach without skipping the next change
            if (!suppressTextSync) {
                findViewById<EditText>(ViewIds.chat_text_input).addTextChangedListener(textWatcher)
            }
        }
    }

    /*
     * Fade out, slide right and clear the message input.
     */
    fun clearMessageInput() {
        if (findViewById<EditText>(ViewIds.chat_text_input).text.toString() != "") {
            // clearRunning records whether a clear animation is already in progress; a second call
            // then only resets lastText to empty and leaves the running animation to restore it.
            val clearRunning = suppressTextSync
            suppressTextSync = true
            detachTextWatcher()
            lastText = ""

            if (!clearRunning) {
                animateClearThen(RestoreTextCallback(findViewById<EditText>(ViewIds.chat_text_input), this))
            }
        }
    }

    /*
     * Simple callback interface to allow consumers to be notified when the input has been cleared.
     */
    private interface ClearCallback {
        fun onCleared()
    }

    private fun animateClearThen(callback: ClearCallback){
        val fadeOut = createFadeOutAnimator()
        val slideOut = createSlideOutAnimator()

        val anim = AnimatorSet()
        anim.playTogether(fadeOut, slideOut)
        // The end listener runs the fade-in and restore; the second listener resets the input
        // without animation on cancel.
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                fadeInAndClear(callback)
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animation: Animator) {
                resetInputInstantly(callback)
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        anim.start()
    }

    /*
     * Callback to restore the last sync'ed text and re-attach the TextWatcher.
     */
    private class RestoreTextCallback(
        private val text: EditText,
        private val view: ChatInputBarView
    ) :
        ClearCallback {
        /**
         * Sets the text before reattaching the watcher so the restore is not reported as an edit,
         * then ends the clear by lifting suppressTextSync.
         */
        override fun onCleared() {
            text.setText(view.lastText)
            text.addTextChangedListener(view.textWatcher)
            view.suppressTextSync = false
        }
    }

    private inner class InputTextWatcher : TextWatcher {
        var skipNextChange = true

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            doNothing()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            doNothing()
        }

        override fun afterTextChanged(editable: Editable?) {
            // Consumes the skip flag set by attachTextWatcher.
            if (skipNextChange) {
                skipNextChange = false
                return
            }

            if (editable == null) return

            if (inputEnabled) {
                lastText = editable.toString()
                inputTextChangeListener?.onInputChanged(editable.toString())
            } else {
                // Detaching around setText keeps the revert from re-entering this watcher.
                findViewById<EditText>(ViewIds.chat_text_input).removeTextChangedListener(this)
                findViewById<EditText>(ViewIds.chat_text_input).setText(lastText)
                findViewById<EditText>(ViewIds.chat_text_input).addTextChangedListener(this)
            }
        }
    }

    fun interface InputTextChangeListener {
        fun onInputChanged(text: String)
    }

    /**
     * Receives each accepted edit; when null, edits only update lastText.
     */
    var inputTextChangeListener: InputTextChangeListener? = null

    /**
     * Disabling hides the cursor; typed text is not blocked but reverted to lastText by the
     * watcher.
     */
    fun setEnableTextInput(isEnabled: Boolean) {
        inputEnabled = isEnabled
        findViewById<EditText>(ViewIds.chat_text_input).isCursorVisible = inputEnabled
    }
}
