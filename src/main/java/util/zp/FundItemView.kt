/*
 * Renders one FundItemBase as a list row: it inflates its own layout once and then fills it in
 * bindItem. Name, position, value and yield text come straight from the item. The trend then sets
 * the yield text color and whether a tinted up or down arrow appears. Children are reached through
 * extension properties on View.
 */
package util.zp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.calrinor.nl.mobile.payments.R
import util.accountcard.AmountSpanFormatter
import util.extensions.exhaustive
import util.extensions.setGoneIfEmpty
import util.extensions.setVisibleOrGone

/**
 * Each access runs findViewById again; nothing is cached.
 */
private val View.fund_name: TextView get() = findViewById(R.id.fund_name)
private val View.fund_quote_description_for_position: TextView get() = findViewById(R.id.fund_quote_description_for_position)
private val View.fund_item_value: TextView get() = findViewById(R.id.fund_item_value)
private val View.fund_item_rendement_container: LinearLayout get() = findViewById(R.id.fund_item_rendement_container)
private val View.fund_item_rendement: TextView get() = findViewById(R.id.fund_item_rendement)
private val View.fund_item_rendement_arrow: ImageView get() = findViewById(R.id.fund_item_rendement_arrow)

/**
 * A view that represents a fund item inside of the list of investments
 */
class FundItemView(context: Context) : LinearLayout(context) {

    // With attachToRoot true, the layout's views become children of this LinearLayout, which the
    // extension lookups depend on.
    init {
        LayoutInflater.from(context).inflate(R.layout.self_directed_fund_item, this, true)
    }

    /**
     * Populates this view with the properties of [item]
     * @param item holding the data required for this view
     */
    fun bindItem(item: FundItemBase) {
        fund_name.text = item.shortName
        fund_quote_description_for_position.text = item.getPositionDescription(resources)
        fund_item_value.text = AmountSpanFormatter.formatAmount(item.value)
        val yieldText = item.yieldText
        fund_item_rendement.text = yieldText
        fund_item_rendement_container.setGoneIfEmpty(yieldText)
        fund_item_rendement_container.setVisibleOrGone(item.isPercentageShown())

        // Calling exhaustive makes this when an expression, so every FundTrend case must be
        // handled. A null trend only hides the arrow and leaves the text color unchanged.
        when (item.getTrend()) {
            FundTrend.Up -> applyTrendStyle(this, R.color.positive_400, R.drawable.sy_arrow_stockup)
            FundTrend.Down -> applyTrendStyle(this, R.color.negative_400, R.drawable.sy_arrow_stockdown)
            FundTrend.Neutral -> applyTrendStyle(this, R.color.neutral_100)
            null -> {
                fund_item_rendement_arrow.visibility = View.GONE
            }
        }.exhaustive
    }

    // A resId of 0 means no arrow. Otherwise the arrow is shown and tinted with the same color as
    // the yield text.
    private fun applyTrendStyle(itemView: View, color: Int, resId: Int = 0) {
        this.context?.let {
            itemView.fund_item_rendement.setTextColor(ContextCompat.getColor(it, color))
            if (resId == 0) {
                itemView.fund_item_rendement_arrow.visibility = View.GONE
            } else {
                itemView.fund_item_rendement_arrow.visibility = View.VISIBLE
                itemView.fund_item_rendement_arrow.setImageResource(resId)
                DrawableCompat.setTint(itemView.fund_item_rendement_arrow.drawable, ContextCompat.getColor(it, color))
            }
        }
    }
}
