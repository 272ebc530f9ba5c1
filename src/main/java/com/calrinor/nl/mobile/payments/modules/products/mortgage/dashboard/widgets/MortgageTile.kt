/*
 * Shows mortgage repayment as a tile. init inflates the layout and background once, and bind
 * writes the remaining amount, a progress value and a repaid summary line.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.widgets

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.MortgageData
import util.viewbinding.bindView

class MortgageTile(context: Context) : ConstraintLayout(context) {

    private val remainingAmount: TextView by bindView(R.id.dashboard_tile_mortgage_remaining_amount)
    private val progressBar: ProgressBar by bindView(R.id.dashboard_tile_mortgage_progress_bar)
    private val progressDetails: TextView by bindView(R.id.dashboard_tile_mortgage_progress_details)

    init {
        View.inflate(context, R.layout.widget_mortgage_dashboard_mortgage_tile, this)
        setBackgroundResource(R.drawable.emerald_item_selector)
    }

    fun bind(data: MortgageData) {
        remainingAmount.text = data.remainingAmount
        // ProgressBar clamps the value to its own range, so out-of-range progress shows as empty
        // or full.
        progressBar.progress = data.progress
        // The format arguments are passed as payedAmount first, then totalDebtAmount.
        progressDetails.text = context.getString(R.string.mortgageDashboard_label_mortgageRepaid_format, data.payedAmount, data.totalDebtAmount)
    }
}
