/*
 * Renders a mixed RecyclerView list of ViewItem entries: dated headers, mutation rows and single
 * status rows for loading, load-more, empty and error cases. getItemViewType turns each item's
 * subtype into an integer view type, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder casts the item back for the holders that need data. The items list is the only
 * shared state. setItems and the show...State methods replace it wholesale, while addLoadingItem
 * and addLoadMoreItem edit it in place with fine-grained notifications. Row taps go to
 * onMutationClick, and status-row taps go to trackAction with an analytics case and event.
 */
package util.mutationlist

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.HistoryErrorStateRetrieveEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.HistoryRetrieveTransactionsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.HistoryShowMoreTransactionsEvent
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.calrinor.nl.mobile.payments.R as FacialR

import util.accessibility3.setAccessibilityForAmount
import util.accountcard.AmountSpanFormatter
import util.accountcard.ContractViewBinder
import util.datefmt.DateFormatter
import util.extensions.showUnless
import util.items.ViewItem
import util.payments.ContractAliasResolver

/**
 * selectedMutation is read only by the empty-state row, whose subtitle names it; the other
 * constructor values serve the mutation, header and status rows.
 */
class MutationsAdapter(
    private val mutationClickListener: MutationClickListener,
    private val accountMutationsDateFormatter: DateFormatter,
    private val aliasUseCase: ContractAliasResolver,
    private val selectedMutation: MutationItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so nothing shows until setItems or a state method runs; those methods replace
     * the list rather than clearing it.
     */
    private var items: MutableList<ViewItem> = mutableListOf()


    /**
     * Any view type without its own branch falls to the else case and gets the error-state layout;
     * for example a SpacerItem has type 6 and lands there.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        MUTATION -> MutationViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.mutations_list_row,
                parent,
                false
            )
        )
        HEADER -> HeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.mutations_header_list_row,
                parent,
                false
            )
        )
        LOADING_EMPTY_VIEW -> LoadingViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.core_page_list_loading_view,
                parent,
                false
            )
        )
        LOAD_MORE_EMPTY_VIEW -> LoadMoreEmptyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.new_mutation_history_load_more_empty_state_item_view,
                parent,
                false
            )
        )
        // ErrorItem rows (type 4) use the load-more layout, whose button fires the show-more
        // event.
        ERROR_VIEW -> LoadMoreViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.new_mutation_history_load_more_item_view,
                parent,
                false
            )
        )
        // RetryItem rows (type 5) use the empty-state layout, whose text names the selected
        // mutation.
        RETRY_VIEW -> EmptyStateViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.new_mutation_history_empty_state_item_view,
                parent,
                false
            )
        )



        else -> ErrorStateViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.new_mutation_history_error_state_item_view,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = items.size

    /**
     * Holders not listed here, such as LoadingViewHolder, need no binding. The casts rely on
     * getItemViewType and onCreateViewHolder agreeing, so a MutationViewHolder only sits at a
     * ViewItem.MutationItem position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MutationViewHolder -> holder.bind((items[position] as ViewItem.MutationItem).mutation)
            is EmptyStateViewHolder -> holder.bind()
            is HeaderViewHolder -> holder.bind(items[position] as ViewItem.HeaderItem)
            is LoadMoreEmptyViewHolder -> holder.bind()
            is LoadMoreViewHolder -> holder.bind()
            is ErrorStateViewHolder -> holder.bind()
        }
    }

    /**
     * Declared inner so bind can reach the adapter's listener and alias resolver.
     */
    inner class MutationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mutation: MutationItem) {
            itemView.findViewById<LogoView>(ViewIds.mutation_logo)
                .loadLogoPlaceholder(resolveIcon(mutation, itemView.context), mutation.getMutationKey())
            itemView.findViewById<TextView>(ViewIds.mutation_text).text =
                aliasUseCase.resolveDisplayName(mutation)
            // A zero amount shows blank text, but the accessibility description below is still set
            // from the same amount.
            itemView.findViewById<TextView>(ViewIds.mutation_amount).text =
                if (mutation.amount.isZero()) "" else AmountSpanFormatter.signedColoredAmount(
                    itemView.context,
                    mutation.amount
                )
            (itemView.findViewById<TextView>(ViewIds.mutation_amount)).setAccessibilityForAmount(itemView.resources,
                mutation.amount,
                true
            )
            // Holders are recycled, so the listener is set again on each bind; setOnClickListener
            // replaces the old one, which keeps the tap tied to the mutation now shown.
            itemView.setOnClickListener { mutationClickListener.onMutationClick(mutation, itemView) }
        }

        /**
         * Mutations for which isBeaMutation is true get the fixed placeholder pin drawable; all
         * others take the account logo from ContractViewBinder. The result is nullable and is
         * passed to loadLogoPlaceholder as is.
         */
        private fun resolveIcon(mutation: MutationItem, context: Context): Drawable? =
            if (mutation.isBeaMutation()) ContextCompat.getDrawable(context, FacialR.drawable.core_icon_placeholderpin) else ContractViewBinder.logoForAccount(
                context.resources,
                mutation
            )
    }


    /**
     * Shows a static loading layout and has nothing to bind.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ViewItem.HeaderItem) {
            // The top margin's visibility depends on whether this header equals the list's first
            // item, so the opening section header is handled differently from later ones.
            itemView.findViewById<View>(ViewIds.mutation_section_top_margin)
                .showUnless { items.isNotEmpty() && items.first() == item }
            // The title is the header's date, formatted by the injected formatter.
            itemView.findViewById<TextView>(ViewIds.mutation_section_title).text =
                accountMutationsDateFormatter.formatDate(item.date)
        }
    }

    /**
     * Any ViewItem subtype not listed here throws, so each new subtype needs a type here.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ViewItem.MutationItem -> MUTATION
        is ViewItem.RetryItem -> RETRY_VIEW
        is ViewItem.LoadingItem -> LOADING_EMPTY_VIEW
        is ViewItem.EmptyItem -> LOAD_MORE_EMPTY_VIEW
        is ViewItem.ErrorItem -> ERROR_VIEW
        is ViewItem.HeaderItem -> HEADER
        is ViewItem.PaymentItem -> PAYMENT
        is ViewItem.SpacerItem -> ERROR_STATE_VIEW
        else -> throw IllegalStateException()
    }

    /**
     * Copies the given list into a new mutable list, so the in-place edits below never touch the
     * caller's list, then redraws every row.
     */
    fun setItems(list: List<ViewItem>) {
        this.items = list.toMutableList()
        notifyDataSetChanged()
    }


    // Replaces a trailing error or empty item with the loading item, otherwise appends it once.
    fun addLoadingItem() {
        // Example: [header, mutation, ErrorItem] becomes [header, mutation, LoadingItem], and only
        // position 2 is redrawn. On an empty list this branch is never taken, because neither item
        // can be present.
        if (items.contains(ViewItem.ErrorItem) || items.contains(ViewItem.EmptyItem)) {
            items[items.size - 1] = ViewItem.LoadingItem
            notifyItemChanged(items.size - 1)
        } else if (!items.contains(ViewItem.LoadingItem)) {
            // Appended only when no loading item is present, so repeated calls on a five-item list
            // add one loading row, at index 5.
            items.add(ViewItem.LoadingItem)
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Appends the ErrorItem, which renders as the show-more button, at most once; the index passed
     * to notifyItemInserted is the new last position.
     */
    fun addLoadMoreItem() {
        if (!items.contains(ViewItem.ErrorItem)) {
            items.add(ViewItem.ErrorItem)
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Drops all rows for a single EmptyItem, which maps to type 3 and so to the load-more
     * empty-state layout.
     */
    fun showEmptyState() {
        items = mutableListOf(ViewItem.EmptyItem)
        notifyDataSetChanged()
    }

    /**
     * Drops all rows for a single SpacerItem, which maps to type 6 and so to the error-state
     * layout.
     */
    fun showLoadMoreEmptyState() {
        items = mutableListOf(ViewItem.SpacerItem)
        notifyDataSetChanged()
    }

    /**
     * Drops all rows for a single RetryItem, which maps to type 5 and so to the empty-state layout
     * naming the selected mutation.
     */
    fun showErrorState() {
        items = mutableListOf(ViewItem.RetryItem)
        notifyDataSetChanged()
    }

    inner class EmptyStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            // Formats the selected mutation's display name into the empty-state string, rather
            // than the name of any row in the list.
            itemView.findViewById<TextView>(ViewIds.details_history_empty_state_sub_text).text =
                itemView.resources.getString(
                    R.string.transactionsdetails_content_emptyState,
                    aliasUseCase.resolveDisplayName(selectedMutation)
                )
        }
    }

    inner class LoadMoreEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            // The tap only reports an action case and event to the listener; the adapter changes
            // no items here.
            itemView.findViewById<ConstraintLayout>(ViewIds.details_history_load_more_empty_state_container).setOnClickListener {
                mutationClickListener.trackAction(
                    AnalyticsActionCase.MUTATIONS_LOAD_HISTORY_EMPTY_STATE,
                    HistoryRetrieveTransactionsEvent()
                )
            }
        }
    }

    inner class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            // The tap reports the show-more action to the listener and leaves the item list as it
            // is.
            itemView.findViewById<TextView>(ViewIds.details_history_load_more_button).setOnClickListener {
                mutationClickListener.trackAction(
                    AnalyticsActionCase.MUTATIONS_SHOW_MORE_HISTORY,
                    HistoryShowMoreTransactionsEvent()
                )
            }
        }
    }

    inner class ErrorStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            // The tap reports the error-state retrieve action to the listener and leaves the item
            // list as it is.
            itemView.findViewById<ConstraintLayout>(ViewIds.details_history_error_state_container).setOnClickListener {
                mutationClickListener.trackAction(
                    AnalyticsActionCase.MUTATIONS_LOAD_HISTORY_FROM_ERROR_STATE,
                    HistoryErrorStateRetrieveEvent()
                )
            }
        }
    }

    /**
     * Each value must be distinct because RecyclerView pools holders by view type. MUTATION is 1
     * even though it is listed last, and PAYMENT has no layout branch of its own.
     */
    private companion object {
        private const val HEADER = 0
        private const val LOADING_EMPTY_VIEW = 2
        private const val LOAD_MORE_EMPTY_VIEW = 3
        private const val ERROR_VIEW = 4
        private const val RETRY_VIEW = 5
        private const val ERROR_STATE_VIEW = 6
        private const val MUTATION = 1
        private const val PAYMENT = 7
    }
}
