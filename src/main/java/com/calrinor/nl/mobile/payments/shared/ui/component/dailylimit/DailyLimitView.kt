/*
 * Combines a value seek bar, min and max euro labels, and a DailyLimitDialogBalloon. setValueList
 * loads the allowed amounts and sets the labels. Each layout pass wires the seek bar listener:
 * thumb moves reposition the balloon arrow, and value changes update the balloon text, the content
 * description and accessibility announcements. The highlighted attribute is read once at
 * construction and picks colours for the labels, balloon and seek bar. currentSelectedValue and
 * maxValueAccessibility carry state between the setter and the listener.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.dailylimit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry
import com.calrinor.nl.mobile.payments.shared.ui.component.seekbar.CustomSeekBar
import com.calrinor.nl.mobile.payments.shared.ui.component.seekbar.SeekBarListener
import util.accessibility3.formatAmountDescription
import util.accessibility3.interruptAccessibilityAnnouncements
import com.calrinor.nl.mobile.payments.R

class DailyLimitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Comes from the daily_limit_highlighted attribute, default false, and is fixed after
     * construction.
     */
    private val highlighted: Boolean
    /**
     * Holds the last value from onValueChanged, so an announcement is made only when the value
     * actually differs.
     */
    var currentSelectedValue = 0
    /**
     * Set by setValueList to the last list entry. onValueCommitted reads it for its spoken text.
     */
    var maxValueAccessibility = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.daily_limit_view, this)
        val typedArray = context.theme
            .obtainStyledAttributes(attrs, R.styleable.DailyLimitView, defStyle, 0)
        highlighted = typedArray.getBoolean(R.styleable.DailyLimitView_daily_limit_highlighted, false)
        // The TypedArray is recycled only after the boolean has been read from it.
        typedArray.recycle()
    }

    /**
     * Runs after super has positioned the children, so the listener and colours are applied again
     * on every layout pass.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        findViewById<CustomSeekBar>(R.id.dailyLimitSeekBar).setListener(object : SeekBarListener {
            override fun onThumbPositionChanged(position: Float) {
                findViewById<DailyLimitDialogBalloon>(R.id.limitDialogView)
                    .setArrowPosition(position)
            }

            // The content description is refreshed on every call. Current announcements are
            // interrupted only for a new value, so repeated identical reports stay silent.
            override fun onValueChanged(value: Int) {
                updateContentDescription(value)
                if (currentSelectedValue != value) {
                    context.interruptAccessibilityAnnouncements()
                    findViewById<CustomSeekBar>(R.id.dailyLimitSeekBar).announceForAccessibility(
                        formatAmountText(value)
                    )
                }
                // Stored after the comparison, so the next call compares against this value.
                currentSelectedValue = value
                findViewById<DailyLimitDialogBalloon>(R.id.limitDialogView)
                    .setMessageValue(currentSelectedValue)
            }

            // Speaks the fuller text that includes the maximum amount.
            override fun onValueCommitted(value: Int) {
                context.interruptAccessibilityAnnouncements()
                findViewById<CustomSeekBar>(R.id.dailyLimitSeekBar).announceForAccessibility(
                    formatAccessibilityText(value)
                )
            }
        })
        // Green when highlighted, grey otherwise. The same colour goes to both amount labels.
        val mainColor = if (highlighted) R.color.green else R.color.grey
        findViewById<TextView>(R.id.min_amount).setTextColor(
            ContextCompat.getColor(context, mainColor)
        )
        findViewById<TextView>(R.id.max_amount).setTextColor(
            ContextCompat.getColor(context, mainColor)
        )
        findViewById<DailyLimitDialogBalloon>(R.id.limitDialogView).setHighlighted(highlighted)
        findViewById<CustomSeekBar>(R.id.dailyLimitSeekBar).setHighlighted(highlighted)
    }

    fun updateContentDescription(amount: Int) {
        // Joins the spoken amount text and the increase or decrease description with a newline.
        contentDescription = "${formatAccessibilityText(amount)} \n ${buildSetLimitText(amount)}"
    }

    /**
     * A null list becomes [0]. The minimum label is always 0 whatever the first entry is. For
     * example, [0, 250, 500] gives labels for 0 and 500 and a maximum index of 2, and
     * selectedIndex is passed through unchanged.
     */
    fun setValueList(valueList: List<Int>?, selectedIndex: Int) {
        var safeValueList = valueList
        if (safeValueList == null) {
            safeValueList = listOf(0)
        }
        val maxValue: Int = lastValueOf(safeValueList)
        maxValueAccessibility = maxValue
        setAmountLabels(0, maxValue)
        findViewById<CustomSeekBar>(R.id.dailyLimitSeekBar).setValues(
            safeValueList.lastIndex,
            selectedIndex,
            safeValueList
        )
    }

    private fun setAmountLabels(minAmount: Int, maxAmount: Int) {
        val minAmountView: TextView = findViewById(R.id.min_amount)
        minAmountView.text = formatEuroAmount(minAmount)

        val maxAmountView: TextView = findViewById(R.id.max_amount)
        maxAmountView.text = formatEuroAmount(maxAmount)
    }

    private fun lastValueOf(valueList: List<Int>): Int {
        // An empty list gives 0.
        return if (valueList.isNotEmpty()) valueList[valueList.size - 1] else 0
    }

    private fun formatEuroAmount(amount: Int): String = Currency.EURO.symbol + " " + amount

    /**
     * Read from the seek bar on each access, so it always reflects the current thumb index.
     */
    val currentIndex: Int
        get() = findViewById<CustomSeekBar>(R.id.dailyLimitSeekBar).mCurrentIndex

    private fun buildSetLimitText(amount: Int): String {
        // Uses the same rule as the balloon: zero or below gives the decrease text.
        return if (amount in Int.MIN_VALUE..0) {
            context.getString(R.string.daily_limit_switch_description_decrease)
        } else {
            context.getString(R.string.daily_limit_switch_description_increase)
        }
    }

    /**
     * Zero speaks the "remove daily limit" string. Any other amount is scaled by 100 into an
     * Amount, so 50 becomes 5000 in the default currency code.
     */
    private fun formatAmountText(amount: Int): String? =
        if (amount == 0) context.getString(R.string.remove_daily_limit)
        else formatAmountDescription(
            resources,
            Amount(amount * 100L, CurrencyRegistry.DEFAULT_CODE),
            false
        )

    /**
     * A non-zero amount fills the format string with ", amount" and the stored maximum. For
     * example, 250 with a maximum of 500 passes ", 250" and 500.
     */
    private fun formatAccessibilityText(currentAmount: Int): String? =
        if (currentAmount == 0) {
            context.getString(R.string.remove_daily_limit)
        } else {
            context?.getString(
                R.string.setup_daily_limit_seek_bar_content_description,
                ", $currentAmount",
                maxValueAccessibility
            )
        }
}
