/*
 * Inflates one of two layouts into this frame, reads the XML attributes into four text properties
 * and a percentage state, and restyles the percentage text whenever that state changes. Exactly
 * one binding is initialized, and the private text view getters pick whichever it is, so every
 * property works with either layout. Setting percentageState resolves a theme colour attribute,
 * then tints the percentage text and its optional start indicator.
 */
package com.calrinor.nl.emerald.widgets.label

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import util.binding3.EmeraldPercentageLabelBinding
import util.binding3.EmeraldPercentageLabelVerticalBinding
import com.calrinor.nl.mobile.payments.R

/**
 * Displays a title, subtitle, value and a percentage value with an indicator icon.
 * By default the view is set in neutral percentage state; the positive and negative states tint the
 * percentage and show an indicator.
 *
 * XML attributes:
 *
 * -- [R.styleable.EmeraldPercentageLabel] --
 * - [R.styleable.EmeraldPercentageLabel_title]
 * - [R.styleable.EmeraldPercentageLabel_subtitle]
 * - [R.styleable.EmeraldPercentageLabel_value]
 * - [R.styleable.EmeraldPercentageLabel_percentage]
 * - [R.styleable.EmeraldPercentageLabel_percentageState]
 */
class EmeraldPercentageLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Set only when isWideScreenWithLargeFont() is true; the getters reach it only when binding
     * was not initialized.
     */
    private lateinit var verticalBinding: EmeraldPercentageLabelVerticalBinding
    private lateinit var binding: EmeraldPercentageLabelBinding
    /**
     * Falls back to verticalBinding because init always initializes exactly one of the two
     * bindings before any property is used.
     */
    private val txtTitle: TextView
        get() = if (::binding.isInitialized) binding.textEmeraldPercentageLabelTitle else verticalBinding.textEmeraldPercentageLabelTitle
    private val txtSubtitle: TextView
        get() = if (::binding.isInitialized) binding.textEmeraldPercentageLabelSubtitle else verticalBinding.textEmeraldPercentageLabelSubtitle
    private val txtValue: TextView
        get() = if (::binding.isInitialized) binding.textEmeraldPercentageLabelValue else verticalBinding.textEmeraldPercentageLabelValue
    private val txtPercentage: TextView
        get() = if (::binding.isInitialized) binding.textEmeraldPercentageLabel else verticalBinding.textEmeraldPercentageLabel

    var title: CharSequence?
        get() = txtTitle.text
        set(value) { txtTitle.text = value }

    var subtitle: CharSequence?
        get() = txtSubtitle.text
        set(value) { txtSubtitle.text = value }

    var value: CharSequence?
        get() = txtValue.text
        set(value) { txtValue.text = value }

    var percentage: CharSequence?
        get() = txtPercentage.text
        set(value) { txtPercentage.text = value }

    /**
     * The NEUTRAL default alone applies no styling; init still styles the view because
     * readAttributes always assigns this property.
     */
    var percentageState: PercentageState = PercentageState.NEUTRAL
        set(value) {
            field = value
            applyPercentageState(value)
        }

    /**
     * tintColor is a theme attribute id rather than a colour, so it is resolved against the
     * current theme at apply time. A null indicatorDrawable means no indicator is shown.
     */
    enum class PercentageState(internal val tintColor: Int, internal val indicatorDrawable: Int?) {
        POSITIVE(R.attr.emeraldColorPositive, R.drawable.ic_percentage_positive),
        NEGATIVE(R.attr.emeraldColorNegative, R.drawable.ic_percentage_negative),
        NEUTRAL(R.attr.emeraldColorDefault, null)
    }

    init {
        // For example, 411dp at 1.3 gets the vertical layout, while 320dp at 1.3 stays horizontal.
        if (isWideScreenWithLargeFont()) {
            verticalBinding = EmeraldPercentageLabelVerticalBinding.inflate(LayoutInflater.from(context), this, true)
        } else {
            binding = EmeraldPercentageLabelBinding.inflate(LayoutInflater.from(context), this, true)
        }

        // Attributes are read after inflation because the property setters write straight into the
        // inflated text views.
        val a = context.obtainStyledAttributes(attrs, R.styleable.EmeraldPercentageLabel)
        readAttributes(a)
        a.recycle()
    }

    private fun applyPercentageState(state: PercentageState) {
        val textView = txtPercentage
        val color = TypedValue().apply {
            // With resolveRefs set to true, references are followed, and data holds the final
            // value, which is used below as the colour.
            textView.context.theme.resolveAttribute(state.tintColor, this, true)
        }
        textView.setTextColor(color.data)

        // The indicator is tinted with the same colour as the text, so the arrow and the number
        // match.
        val drawable = state.indicatorDrawable?.let { idRes ->
            ContextCompat.getDrawable(textView.context, idRes)?.apply {
                setTint(color.data)
            }
        }
        // The drawable goes in the start slot, which is left in left-to-right layouts. Passing
        // null removes any earlier indicator, so switching to NEUTRAL clears it.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    private fun readAttributes(a: TypedArray) {
        title = a.getString(R.styleable.EmeraldPercentageLabel_title)
        subtitle = a.getString(R.styleable.EmeraldPercentageLabel_subtitle)
        value = a.getString(R.styleable.EmeraldPercentageLabel_value)
        percentage = a.getString(R.styleable.EmeraldPercentageLabel_percentage)
        // The XML integer indexes values() in declaration order: 0 is POSITIVE, 1 is NEGATIVE and
        // 2 is NEUTRAL. When the attribute is absent, the current ordinal (2) is kept.
        percentageState = PercentageState.values()[a.getInt(R.styleable.EmeraldPercentageLabel_percentageState, percentageState.ordinal)]
    }

    /** True on screens of at least 360dp combined with a font scale above 1.2; selects the vertical layout. */
    private fun isWideScreenWithLargeFont(): Boolean {
        val fontScale = context.resources.configuration.fontScale
        // Both bounds matter. A width of exactly 360dp counts as wide, while a font scale of
        // exactly 1.2 fails the strict comparison and keeps the horizontal layout.
        return context.resources.configuration.screenWidthDp >= 360 && fontScale > 1.20f
    }
}
