/*
 * Shows the flat feed of date headers and bank mail messages in a RecyclerView. Each item's class
 * picks one of two view types, and each view type gets a view built in code with its own margins
 * and styling. Binding hands the item to the matching holder together with the shared date
 * formatter or the view model. New lists pass through ListAdapter and FeedDiffCallback, so only
 * changed rows are rebound.
 */
package util.bankmail

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.emerald.widgets.card.EmeraldCard
import com.calrinor.nl.mobile.payments.R
import util.extensions.doNothing
import util.messagecenter.MessageFeedViewModel
import util.theme.getThemeAttributeValue

internal class FeedAdapter(private val viewModel: MessageFeedViewModel) : ListAdapter<FeedItem, FeedViewHolder>(FeedDiffCallback()) {

    /**
     * One formatter is shared by every date header this adapter binds.
     */
    private val dateFormatter = DateFormatter()

    /**
     * The when is exhaustive because FeedItem is sealed, so adding a FeedItem subclass fails to
     * compile until it gets a view type here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is FeedItem.Date -> DATE_VIEW_TYPE
        is FeedItem.BankMail -> MESSAGE_VIEW_TYPE
    }

    /**
     * Only the two codes returned by getItemViewType are expected; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder = when (viewType) {
        DATE_VIEW_TYPE -> createDateViewHolder(parent)
        MESSAGE_VIEW_TYPE -> createMessageViewHolder(parent)
        else -> throw IllegalArgumentException("Undefined view type value: $viewType")
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        // A holder whose class does not fit the item is left unbound instead of failing; with
        // matching view types this case does not arise.
        when (val item = getItem(position)) {
            is FeedItem.Date -> if (holder is DateHeaderViewHolder) bindDate(holder, item) else doNothing()
            is FeedItem.BankMail -> if (holder is BankMailViewHolder) bindMessage(holder, item) else doNothing()
        }
    }

    private fun createDateViewHolder(parent: ViewGroup): DateHeaderViewHolder {
        val resources = parent.resources
        // Headers use wider side margins and a larger top gap than message cards, which sets each
        // day apart from the cards above it.
        val layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            marginStart = resources.getDimensionPixelSize(R.dimen.space_2)
            marginEnd = resources.getDimensionPixelSize(R.dimen.space_2)
            topMargin = resources.getDimensionPixelSize(R.dimen.space_1_5)
            bottomMargin = resources.getDimensionPixelSize(R.dimen.space_0_5)
        }
        val headerView = TextView(parent.context).apply {
            setLayoutParams(layoutParams)
            setTextAppearance(R.style.TextAppearance_Emerald_Small)
            setTextColor(parent.context.theme.getThemeAttributeValue(R.attr.emeraldColorGM300Alternative))
        }
        return DateHeaderViewHolder(headerView)
    }

    private fun createMessageViewHolder(parent: ViewGroup): BankMailViewHolder {
        val resources = parent.resources
        val layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            marginStart = resources.getDimensionPixelSize(R.dimen.space_1)
            marginEnd = resources.getDimensionPixelSize(R.dimen.space_1)
            topMargin = resources.getDimensionPixelSize(R.dimen.space_0_5)
            bottomMargin = resources.getDimensionPixelSize(R.dimen.space_0_5)
        }
        val messageView = EmeraldCard(parent.context).apply {
            setLayoutParams(layoutParams)
            // Forcing accessibility importance lets the card's content description, set in bind,
            // be announced.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        return BankMailViewHolder(messageView)
    }

    private fun bindDate(holder: DateHeaderViewHolder, item: FeedItem.Date) {
        holder.bind(item, dateFormatter)
    }

    private fun bindMessage(holder: BankMailViewHolder, item: FeedItem.BankMail) {
        holder.bind(item, viewModel)
    }

    internal companion object FeedAdapterCompanion {
        private const val DATE_VIEW_TYPE = 1001
        private const val MESSAGE_VIEW_TYPE = 1002
    }
}
