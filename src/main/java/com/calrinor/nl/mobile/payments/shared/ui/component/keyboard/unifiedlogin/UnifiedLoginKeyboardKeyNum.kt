/*
 * A ViewGroup for one keypad key that shows a digit from an XML attribute and, optionally, a
 * second line of text beneath it. The init block inflates a two-text layout, chooses DIGIT or
 * DIGIT_WITH_TEXT depending on whether the text attribute is empty, and fills in both views.
 * onMeasure and onLayout then centre the digit and the text horizontally and stack them so they
 * overlap slightly. The key saves and restores only its own state, never its children's.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.unifiedlogin

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import util.binding.TextPairBinding
import com.calrinor.nl.mobile.payments.R

internal class UnifiedLoginKeyboardKeyNum @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    var keyNumType: KeyNumType = KeyNumType.DIGIT
    val binding: TextPairBinding
    var digit: String? = null
    var digitText: String ?= null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.UnifiedLoginKeyboardKeyNum)
        binding = TextPairBinding.inflate(LayoutInflater.from(context), this)

        digit = a.getString(R.styleable.UnifiedLoginKeyboardKeyNum_uu_keyNumDigit)
        digitText = a.getString(R.styleable.UnifiedLoginKeyboardKeyNum_uu_keyNumDigitText)
        // Both a missing attribute and an empty string give DIGIT.
        keyNumType = if (digitText.isNullOrEmpty()) {
            KeyNumType.DIGIT
        } else {
            KeyNumType.DIGIT_WITH_TEXT
        }

        a.recycle()

        if (digit != null) {
            binding.firstText.text = digit
            // The digit alone becomes the content description, so accessibility services read the
            // digit and not the text beneath it.
            contentDescription = digit
        }
        if (keyNumType == KeyNumType.DIGIT_WITH_TEXT) {
            binding.secondText.text = digitText
        } else {
            // An INVISIBLE view is still measured, so onLayout still reserves the text's height
            // and the digit sits where it does on keys that show text.
            binding.secondText.visibility = View.INVISIBLE
        }
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Every key inflates the same child layout, so the children share ids; freezing only this
        // view stops restored child state from overwriting the text taken from attributes.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass sets this view's own size from the specs, and the children are then
        // measured with the same specs so onLayout can read their measured sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    // Centers the digit with its text below it, the text slightly overlapping the digit
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Example: with a height of 100, a digit 40 high and text 20 high, the digit spans 20 to
        // 60, and the text starts at 60 - 7 = 53.
        val firstTextHeight = binding.firstText.measuredHeight
        val secondTextHeight = binding.secondText.measuredHeight

        val firstTextTop = height / 2 - (firstTextHeight + secondTextHeight) / 2
        val centerX = width / 2
        val firstTextLeft = centerX - binding.firstText.measuredWidth / 2
        val firstTextBottom = firstTextTop + firstTextHeight
        binding.firstText.layout(
            firstTextLeft,
            firstTextTop,
            firstTextLeft + binding.firstText.measuredWidth,
            firstTextBottom
        )

        val secondTextOverlap = secondTextHeight * 0.35f
        val secondTextTop = (firstTextBottom - secondTextOverlap).toInt()
        val secondTextLeft = centerX - binding.secondText.measuredWidth / 2

        binding.secondText.layout(
            secondTextLeft,
            secondTextTop,
            secondTextLeft + binding.secondText.measuredWidth,
            secondTextTop + secondTextHeight
        )
    }

    enum class KeyNumType {
        DIGIT,
        DIGIT_WITH_TEXT
    }
}
