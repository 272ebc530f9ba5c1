/*
 * Draws a speech balloon that inflates its own layout. DailyLimitView places it above the
 * daily-limit seek bar. The host sets the arrow's horizontal position, the active or inactive
 * styling, and a value. The value picks the primary and secondary texts: values of zero or below
 * show the "not mentioned" and "decrease" strings, and positive values show the amount with the
 * "increase" strings.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.dailylimit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import com.calrinor.nl.mobile.payments.R

internal class DailyLimitDialogBalloon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    init {
        // Inflates into this frame, so the arrow, box and message views exist before any setter
        // calls findViewById.
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.daily_limit_dialog_balloon, this)
    }

    /**
     * Centres the arrow on xPosition. For example, xPosition 120 with a 24 px wide arrow gives x =
     * 108. The width is an Int, so odd widths round the half down. Before the arrow is measured
     * its width is 0, so its left edge sits at xPosition.
     */
    fun setArrowPosition(xPosition: Float) {
        val arrowImage: ImageView = findViewById(R.id.dialog_balloon_arrow)
        val arrowImageView = findViewById<ImageView>(R.id.dialog_balloon_arrow)
        arrowImage.x = xPosition - arrowImageView.width / 2
    }

    /**
     * Swaps both the box background and the arrow drawable, so the two always share the active or
     * inactive look.
     */
    fun setHighlighted(isHighlighted: Boolean) {
        if (isHighlighted) {
            val dialog: LinearLayout = findViewById(R.id.dialog_ballon)
            dialog.background = ContextCompat.getDrawable(context, R.drawable.daily_limit_dialog_background)
            findViewById<ImageView>(R.id.dialog_balloon_arrow).setImageResource(
                R.drawable.daily_limit_dialog_arrow
            )
        } else {
            val dialog: LinearLayout = findViewById(R.id.dialog_ballon)
            dialog.background = ContextCompat.getDrawable(context, R.drawable.daily_limit_dialog_background_inactive)
            findViewById<ImageView>(R.id.dialog_balloon_arrow).setImageResource(
                R.drawable.daily_limit_dialog_arrow_inactive
            )
        }
    }

    /**
     * Both texts come from the same value. For example, 500 gives the euro amount followed by the
     * increase string, plus the increase description.
     */
    fun setMessageValue(messageValue: Int) {
        val primaryMessage: TextView = findViewById(R.id.primary_msg)
        primaryMessage.text = buildPrimaryMessage(messageValue)

        val secondaryMessage: TextView = findViewById(R.id.secondary_msg)
        secondaryMessage.text = buildSecondaryMessage(messageValue)
    }

    /**
     * Returns the euro symbol, a space and the whole amount, with no decimals.
     */
    private fun formatEuroAmount(amount: Int): String = Currency.EURO.symbol + " " + amount

    private fun buildPrimaryMessage(messageValue: Int): String {
        // This range test is the same as messageValue <= 0.
        return if (messageValue in Int.MIN_VALUE..0) {
            context.getString(R.string.daily_limit_not_mentioned_primary_message)
        } else {
            formatEuroAmount(messageValue) + " " + context.getString(R.string.daily_limit_switch_increase)
        }
    }

    private fun buildSecondaryMessage(messageValue: Int): String {
        return if (messageValue in Int.MIN_VALUE..0) {
            context.getString(R.string.daily_limit_switch_description_decrease)
        } else {
            context.getString(R.string.daily_limit_switch_description_increase)
        }
    }
}
