/*
 * Large card tile that shows a card's name, IBAN and pas number and restyles itself by card state.
 * The constructor inflates the layout into the card first. Each property setter then stores its
 * value in the backing field and writes it to the matching child view, looked up by id on every
 * call. Setting cardDetailsState recolours the texts, swaps the status icon and tints or clears
 * the overlay image, while applyTextAppearance swaps the text styles of the same four text views.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardState

class LargeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    /**
     * Runs before the property initializers below, so the child views exist whenever a setter
     * later fires. Inflate returns this card, so the radius is set on the card itself.
     */
    init {
        inflate(context, R.layout.large_card_view, this).apply {
            radius = resources.getDimension(R.dimen.space_1_5)
        }
    }

    /**
     * The initial empty value goes only to the backing field and skips the setter, so the text
     * view keeps its layout text until the first assignment.
     */
    var cardName: CharSequence = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.cardNameTextView).text = value
        }

    var iban: CharSequence = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.cardIbanTextView).text = value
        }

    var pasNr: CharSequence = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.pasNrTextView).text = value
        }

    /**
     * Like the texts, the ACTIVATED default skips the setter, so the layout's own colours, icon
     * and overlay show until a state is first assigned.
     */
    var cardDetailsState: CardState = CardState.ACTIVATED
        set(value) {
            field = value
            // Any other state falls into the empty else branch and leaves every view styled as the
            // previous state left it.
            when (value) {
                CardState.ACTIVATED -> {
                    findViewById<TextView>(R.id.cardNameTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_670)
                    )
                    findViewById<TextView>(R.id.cardIbanTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_670)
                    )
                    findViewById<TextView>(R.id.pasNrTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_670)
                    )
                    findViewById<TextView>(R.id.cardPasNrLabelTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_670)
                    )
                    // Resource id 0 clears the status icon, and clearing the filter drops any tint
                    // left by an earlier inactive, blocked or terminated state.
                    findViewById<ImageView>(R.id.cardStatusImageView).setImageResource(0)
                    findViewById<ImageView>(R.id.cardOverlayImageView).clearColorFilter()
                }

                CardState.INACTIVE -> {
                    findViewById<TextView>(R.id.cardNameTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_65)
                    )
                    findViewById<TextView>(R.id.cardIbanTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_65)
                    )
                    findViewById<TextView>(R.id.pasNrTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_65)
                    )
                    findViewById<TextView>(R.id.cardPasNrLabelTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_65)
                    )
                    // Inactive cards get the alert icon, while blocked and terminated cards below
                    // share the lock icon. Both branches tint the overlay with the same colour.
                    findViewById<ImageView>(R.id.cardStatusImageView)
                        .setImageResource(R.drawable.sy_tools_alert)
                    findViewById<ImageView>(R.id.cardOverlayImageView).setColorFilter(
                        ContextCompat.getColor(context, R.color.pim_overview_overlay_color)
                    )
                }

                CardState.BLOCKED, CardState.TERMINATED -> {
                    findViewById<TextView>(R.id.cardNameTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_65)
                    )
                    findViewById<TextView>(R.id.cardIbanTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_65)
                    )
                    findViewById<TextView>(R.id.pasNrTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_65)
                    )
                    findViewById<TextView>(R.id.cardPasNrLabelTextView).setTextColor(
                        ContextCompat.getColor(context, R.color.neutral_65)
                    )
                    findViewById<ImageView>(R.id.cardStatusImageView)
                        .setImageResource(R.drawable.sy_tools_lock)
                    findViewById<ImageView>(R.id.cardOverlayImageView).setColorFilter(
                        ContextCompat.getColor(context, R.color.pim_overview_overlay_color)
                    )
                }

                else -> {}
            }
        }

    /**
     * Uses the resource-only setTextAppearance overload. If these styles declare a text colour,
     * they replace the colours set by cardDetailsState, so assign the state after calling this.
     */
    fun applyTextAppearance() {
        findViewById<TextView>(R.id.cardNameTextView).setTextAppearance(R.style.TextAppearance_Emerald_Caption_Medium)
        findViewById<TextView>(R.id.cardIbanTextView).setTextAppearance(R.style.TextAppearance_Emerald_Caption)
        findViewById<TextView>(R.id.cardPasNrLabelTextView).setTextAppearance(R.style.TextAppearance_Emerald_Caption_Medium)
        findViewById<TextView>(R.id.pasNrTextView).setTextAppearance(R.style.TextAppearance_Emerald_Caption)
    }
}
