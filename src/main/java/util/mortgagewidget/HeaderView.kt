/*
 * Header that inflates its layout into itself, stacks its children vertically on a white
 * background, and on bind copies the monthly payment and contract number from
 * MortgageOverviewHeaderData into two TextViews.
 */
package util.mortgagewidget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import util.mortgageoverview2.MortgageOverviewHeaderData
import util.viewbinding.bindView

class HeaderView(context: Context) : LinearLayout(context) {

    private val monthlyPayment: TextView by bindView(R.id.mortgage_details_monthly_payment_value)

    private val contractValue: TextView by bindView(R.id.mortgage_details_contract_value)

    init {
        View.inflate(context, R.layout.widget_mortgage_overview_header, this)
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    fun bind(data: MortgageOverviewHeaderData) {
        monthlyPayment.text = data.monthlyPayment
        // The contract number goes into the view named contractValue.
        contractValue.text = data.contractNumber
    }
}
