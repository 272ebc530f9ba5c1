/*
 * Tile for one loan part: the constructor inflates the tile layout into this ConstraintLayout with
 * a selector background, and bind fills six child views from a MortgageOverviewLoanPart. Most
 * values are copied as they are; the rate and progress lines are built from format strings.
 */
package util.mortgagewidget

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import util.mortgageoverview2.MortgageOverviewLoanPart
import util.viewbinding.bindView

class LoanPartView(context: Context) : ConstraintLayout(context) {

    private val loanPartNumber: TextView by bindView(R.id.mortgage_details_loanpart_number)

    private val progressBar: ProgressBar by bindView(R.id.mortgage_details_loanpart_progress_bar)

    private val loanPartType: TextView by bindView(R.id.mortgage_details_loanpart_type)

    private val loanPartRate: TextView by bindView(R.id.mortgage_details_loanpart_rate)

    private val remainingAmount: TextView by bindView(R.id.mortgage_details_remaining_amount)

    private val progressDetails: TextView by bindView(R.id.mortgage_details_loanpart_progress_details)

    init {
        View.inflate(context, R.layout.widget_mortgage_details_loanpart_tile, this)
        setBackgroundResource(R.drawable.emerald_item_selector)
    }

    fun bind(data: MortgageOverviewLoanPart) {

        loanPartNumber.text = data.loanPartNumber
        remainingAmount.text = data.remainingAmount
        // Set as-is, so the value must fit the ProgressBar's range, whose max is 100 unless the
        // layout sets another.
        progressBar.progress = data.progress
        loanPartType.text = data.description
        loanPartRate.text = context.getString(R.string.mortgageComponent_interestRate, data.interestRate)
        // The format string is picked by the data through progressDescriptionRes and gets the paid
        // amount, then the principal, as its two arguments.
        progressDetails.text = context.getString(data.progressDescriptionRes, data.payedAmount, data.principalAmount)
    }
}
