/*
 * Shows a labelled amount with a progress bar and a formatted details line. The layout is inflated
 * into this vertical container at construction, and either of two progress models then fills it.
 */
package util.mortgage2

import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.componentdetails.model.ProgressAmountModel
import util.componentdetails.model.ProgressAmountModel2
import util.viewbinding.bindView

class MortgageProgressAmountView(context: Context) : LinearLayout(context) {

    private val txtLabel: TextView by bindView(R.id.txt_label)
    private val txtAmount: TextView by bindView(R.id.txt_main_amount)
    private val txtProgressDetails: TextView by bindView(R.id.txt_progress_details)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)

    init {
        inflate(context, R.layout.widget_mortgage_component_details_progress_amount, this)
        orientation = VERTICAL
        isFocusable = true
    }

    /**
     * Formats the description with one argument, totalAmount, so the string needs a single
     * placeholder. For example, "of %1$s" with "200.000" gives "of 200.000".
     */
    fun bindProgressModel(model: ProgressAmountModel2) {
        txtLabel.setText(model.labelResId)
        txtAmount.text = model.mainAmount
        progressBar.progress = model.progress
        txtProgressDetails.text = resources.getString(model.progressDescriptionResId, model.totalAmount)
    }

    /**
     * Passes secondaryAmount and then totalAmount, so the description string needs two
     * placeholders in that order. ProgressBar clamps the given progress to its own range.
     */
    fun bindProgressModelDetails(model: ProgressAmountModel) {
        txtLabel.setText(model.labelResId)
        txtAmount.text = model.mainAmount
        progressBar.progress = model.progress
        txtProgressDetails.text =
            resources.getString(model.progressDescriptionResId, model.secondaryAmount, model.totalAmount)
    }
}
