/*
 * Feeds the self-directed portfolio RecyclerView with two kinds of rows, a filter header and fund
 * rows, kept in one mutable list that setItems replaces as a whole. Each item reports its own view
 * type. onCreateViewHolder maps that type to a holder, and onBindViewHolder casts the item to the
 * model that holder expects. Clicks go out through SelfDirectedPortfolioListener: the header's
 * filter button calls onFilterClicked and fund rows call onItemClicked. Whether fund rows take
 * clicks depends on a feature toggle combined with the readOnly flag.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import util.extensions.exhaustive
import util.zp.FundItemBase
import util.zp.FundItemView

internal class SelfDirectedPortfolioAdapter(
        private val listener: SelfDirectedPortfolioListener,
        private val toggleConfig: FeatureToggleChecker,
        private val readOnly: Boolean) : RecyclerView.Adapter<SelfDirectedPortfolioAdapter.SelfDirectedViewHolder<*>>() {

    interface SelfDirectedPortfolioListener {
        fun onFilterClicked()
        fun onItemClicked(item: FundItemBase)
    }

    private val items = mutableListOf<SelfDirectedListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SelfDirectedViewHolder<*> {
        // Any view type other than 0 or 1 throws, so every item passed to setItems must return one
        // of the UiModelType values.
        return when (i) {
            UiModelType.FUNDS_FILTERS_VIEW_TYPE ->
                FiltersViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.self_directed_list_filters_item, parent, false), listener, parent.context)

            UiModelType.FUNDS_ITEM_VIEW_TYPE ->
                FundViewHolder(FundItemView(parent.context), listener)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: SelfDirectedViewHolder<*>, i: Int) {
        // The casts below rely on each item agreeing with its view type. For example, an item that
        // returns 1 but is not a FundItemBase throws ClassCastException here.
        val uiModel = items[i]
        when (holder) {
            is FiltersViewHolder -> holder.bind(uiModel as SelfDirectedFiltersItemUiModel)
            is FundViewHolder -> holder.bind(uiModel as FundItemBase)
            else -> throw IllegalArgumentException()
        }.exhaustive
    }

    internal fun setItems(items: List<SelfDirectedListItem>) {
        // Clearing and refilling, followed by notifyDataSetChanged, redraws every row. The
        // elements are copied into this list, so later changes to the caller's list do not reach
        // the adapter.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    abstract class SelfDirectedViewHolder<T>(view: View) : RecyclerView.ViewHolder(view)

    class FiltersViewHolder(private val view: View,
                            private val listener: SelfDirectedPortfolioListener,
                            private val context: Context) : SelfDirectedViewHolder<SelfDirectedFiltersItemUiModel>(view) {

        fun bind(item: SelfDirectedFiltersItemUiModel) {
            val portfolioQuantityLabelTextView = view.findViewById<TextView>(R.id.self_directed_product_counter)
            // The fund count is passed twice, once to pick the plural form and once as the format
            // argument. With 3 funds, the plural form for 3 is chosen and 3 is filled into it.
            portfolioQuantityLabelTextView.text = context.resources.getQuantityString(R.plurals.investments_label_portfolioProducts, item.getFundCount(), item.getFundCount())

            view.findViewById<LinearLayout>(R.id.self_directed_percentage_filter_button).setOnClickListener { listener.onFilterClicked() }

            val percentageFilterTextView = view.findViewById<TextView>(R.id.self_directed_percentage_filter_button_text)
            percentageFilterTextView.text = context.getString(item.getPeriodLabelResId())
        }
    }

    /**
     * This holder is inner, unlike FiltersViewHolder, so bind can read the adapter's toggleConfig
     * and readOnly.
     */
    inner class FundViewHolder(itemView: FundItemView, private val listener: SelfDirectedPortfolioListener) : SelfDirectedViewHolder<FundItemBase>(itemView) {

        fun bind(itemUiModel: FundItemBase) {
            (itemView as FundItemView).bindItem(itemUiModel)

            // With the toggle on, funds of a read-only portfolio are not clickable
            if (toggleConfig.isReadOnlyPortfolioEnabled()) {
                if (!readOnly) {
                    itemView.setOnClickListener { listener.onItemClicked(itemUiModel) }
                }
            } else {
                // With the toggle off, readOnly is ignored and every fund row is clickable.
                itemView.setOnClickListener { listener.onItemClicked(itemUiModel) }
            }
        }
    }

    private object UiModelType {
        /**
         * These values must match what the list items return from getViewType;
         * SelfDirectedFiltersItemUiModel returns 0.
         */
        const val FUNDS_FILTERS_VIEW_TYPE = 0
        const val FUNDS_ITEM_VIEW_TYPE = 1
    }
}
