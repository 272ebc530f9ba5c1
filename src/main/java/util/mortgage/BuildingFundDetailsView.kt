/*
 * Shows the building fund's interest rate and end date in a vertical list inflated in init. bind
 * fills both text views, and the info button is left for outside code to wire up.
 */
package util.mortgage

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.buildingfund2.BuildingFundDetailsData

class BuildingFundDetailsView constructor(context: Context) : LinearLayout(
    context
) {

    private val interestRateView by lazy { findViewById<TextView>(R.id.buildingfund_detail_interest) }
    private val endDateView by lazy { findViewById<TextView>(R.id.buildingfund_end_date) }
    /**
     * Public, unlike the two text views, so code outside this class can reach the info button; it
     * is looked up lazily in the same way.
     */
    val interestInfo by lazy { findViewById<ImageView>(R.id.buildingfund_interest_info_button) }

    init {
        View.inflate(context, R.layout.widget_mortgage_building_fund_details, this)
        // Set after inflation so that the inflated children are stacked vertically.
        orientation = VERTICAL
    }

    fun bind(buildingFundDetailsData: BuildingFundDetailsData) {
        // The rate is passed as a format argument, so the string resource decides how the value
        // and any surrounding text appear.
        interestRateView.text = context.getString(R.string.mortgageBuildingFund_details_interest_value_format,buildingFundDetailsData.interestRate)
        endDateView.text = buildingFundDetailsData.endDate
    }

}
