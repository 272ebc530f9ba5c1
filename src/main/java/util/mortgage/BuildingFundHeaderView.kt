/*
 * Draws the building fund summary: four amount texts and a progress bar with primary and secondary
 * progress. init inflates the layout and paints a white background. bind then copies the prepared
 * strings into the texts and converts the three progress values with toInt(), because ProgressBar
 * takes Int values.
 */
package util.mortgage

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import util.buildingfund2.BuildingFundHeaderData

class BuildingFundHeaderView constructor(context: Context) : ConstraintLayout(
    context
) {

    private val remainingAmountView by lazy { findViewById<TextView>(R.id.building_fund_remaining_amount) }
    private val toPayAmountView by lazy { findViewById<TextView>(R.id.building_fund_to_pay_value) }
    private val spentAmountView by lazy { findViewById<TextView>(R.id.building_fund_spent_value) }
    private val initialAmountView by lazy { findViewById<TextView>(R.id.building_fund_initial_amount_value) }
    private val progressBarView by lazy { findViewById<ProgressBar>(R.id.building_fund_progress_bar) }

    init {
        View.inflate(context, R.layout.widget_mortgage_building_fund_header, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    fun bind(data: BuildingFundHeaderData) {
        remainingAmountView.text = data.remainingAmount
        toPayAmountView.text = data.toPayAmount
        spentAmountView.text = data.spentAmount
        initialAmountView.text = data.initialAmount
        // max is set before the two progress values because ProgressBar clamps progress to the
        // current max. With the default max of 100, setting progress to 5000 first would store
        // 100, even if max became 10000 afterwards.
        progressBarView.max = data.maxProgress.toInt()
        // Both progress values are drawn as fractions of the same max; for example, primary 3000
        // with max 10000 fills 30% of the bar.
        progressBarView.progress = data.primaryProgress.toInt()
        progressBarView.secondaryProgress = data.secondaryProgress.toInt()
    }
}
