/*
 * Shows a building fund's remaining amount in a tile with an optional chevron. The layout and
 * selector background are set in init, so bind only copies data into the views.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.widgets

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.BuildingFundData
import util.viewbinding.bindView

class BuildingFundTile(context: Context) : ConstraintLayout(context) {

    private val remainingAmount: TextView by bindView(R.id.dashboard_tile_building_fund_remaining_amount)
    private val chevron: ImageView by bindView(R.id.chevron)

    init {
        View.inflate(context, R.layout.widget_mortgage_dashboard_building_fund_tile, this)
        setBackgroundResource(R.drawable.emerald_item_selector)
    }

    fun bind(data: BuildingFundData, showChevron: Boolean) {
        remainingAmount.text = data.remainingAmount

        // INVISIBLE rather than GONE keeps the chevron's space, so the amount stays in the same
        // place in tiles with and without it.
        if (showChevron) chevron.visibility = View.VISIBLE
        else chevron.visibility = View.INVISIBLE
    }
}
