/*
 * Shows a savings mortgage as a tile with the remaining amount, a progress bar and a line naming
 * the target capital. The layout and selector background are set once in init, and bind only
 * copies the given data into those views.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.widgets

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.MortgageSavingsData
import util.viewbinding.bindView

class SavingsMortgageTile(context: Context) : ConstraintLayout(context) {

    private val remainingAmount: TextView by bindView(R.id.dashboard_tile_savings_mortgage_remaining_amount)
    private val progressBar: ProgressBar by bindView(R.id.dashboard_tile_savings_mortgage_progress_bar)
    private val progressDetails: TextView by bindView(R.id.dashboard_tile_savings_mortgage_progress_details)

    init {
        View.inflate(context, R.layout.widget_mortgage_dashboard_mortgage_savings_tile, this)
        setBackgroundResource(R.drawable.emerald_item_selector)
    }

    fun bind(data: MortgageSavingsData) {
        remainingAmount.text = data.remainingAmount
        // ProgressBar clamps the value to its own range, so values outside it show as empty or
        // full.
        progressBar.progress = data.progress
        // Only targetCapitalAmount fills the saved format string; no saved or remaining amount is
        // passed to it.
        progressDetails.text = context.getString(R.string.mortgageDashboard_label_mortgageSaved_format, data.targetCapitalAmount)
    }
}
