/*
 * Describes the filter header row of the portfolio list. It maps the chosen PercentageType to a
 * period label string resource and counts the fund rows in the list it was given, which the
 * adapter shows as the product count. Its view type 0 equals the adapter's filters view type, so
 * the adapter builds a FiltersViewHolder for it.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.data.PercentageType
import util.extensions.exhaustive
import util.zp.FundItemBase

class SelfDirectedFiltersItemUiModel(private val percentageType: PercentageType,
                                     private val fundItemsList: List<SelfDirectedListItem>) : SelfDirectedListItem {

    fun getPeriodLabelResId(): Int {
        // Because the when is used as the returned expression, adding a PercentageType value
        // without a label here stops compilation.
        return when (percentageType) {
            PercentageType.DAILY -> R.string.investments_filter_period_day
            PercentageType.YEARLY -> R.string.investments_filter_period_year
            PercentageType.ALLTIME -> R.string.investments_filter_period_start
        }.exhaustive
    }

    // Only fund rows count as products; other list items are skipped
    fun getFundCount(): Int {
        return fundItemsList.filterIsInstance<FundItemBase>().size
    }

    override fun getViewType(): Int {
        return 0
    }
}
