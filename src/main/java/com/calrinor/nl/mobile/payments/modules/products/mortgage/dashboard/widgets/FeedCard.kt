/*
 * Builds a card for one feed item in a RecyclerView list. init inflates the layout and sets list
 * layout params and a touch animator once, and bind fills in the title, icon, label, content and
 * external link marker for each item.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.widgets

import android.content.Context
import android.animation.AnimatorInflater
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.FeedItem
import util.extensions.setIconTint
import util.viewbinding.bindView

class FeedCard(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val title: TextView by bindView(R.id.feed_card_title)
    private val label: TextView by bindView(R.id.feed_card_label)
    private val content: TextView by bindView(R.id.feed_card_content)
    private val externalLinkIcon: ImageView by bindView(R.id.external_link_icon)

    init {
        View.inflate(context, R.layout.widget_mortgage_dashboard_feed_tile, this)

        // The card is full width and as tall as its content, with space_1 margins at left, top and
        // right and no bottom margin, so stacked cards are spaced by each card's top margin.
        val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        val linearMargin = context.resources.getDimensionPixelOffset(R.dimen.space_1)
        params.setMargins(linearMargin, context.resources.getDimensionPixelOffset(R.dimen.space_1), linearMargin, 0)
        layoutParams = params
        // Raises the card while it is pressed, using the lift_on_touch animator.
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.lift_on_touch)
    }

    fun bind(item: FeedItem) {
        item.titleIcon?.let {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0)
            title.setIconTint(R.color.green_300)
        } ?: title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

        title.setText(item.title)
        label.setText(item.label)
        content.setText(item.content)
        externalLinkIcon.visibility = if (item.navigatesOutside) View.VISIBLE else View.GONE
    }
}
