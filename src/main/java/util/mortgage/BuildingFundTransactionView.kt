/*
 * Shows one building fund transaction row: a date, an amount, and a description that comes either
 * from a string resource or as free text. The layout is inflated in init, and bind fills the three
 * text views; this method changes the amount's colour only for positive transactions.
 */
package util.mortgage

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import util.buildingfund2.BuildingFundTransactionItem
import util.buildingfund2.MessageDescriptor
import util.extensions.exhaustive

class BuildingFundTransactionView constructor(context: Context) : FrameLayout(
    context
) {
    private val amountView by lazy { findViewById<TextView>(R.id.txt_amount) }
    private val dateView by lazy { findViewById<TextView>(R.id.txt_date) }
    private val descriptionView by lazy { findViewById<TextView>(R.id.txt_description) }

    init {
        View.inflate(context, R.layout.widget_mortgage_building_fund_transaction, this)
    }

    fun bind(transaction: BuildingFundTransactionItem) {
        dateView.text = transaction.date
        amountView.text = transaction.amount
        // Non-positive transactions are not coloured here, so their amount keeps whatever colour
        // the view already has.
        if (transaction.isPositive) {
            amountView.setTextColor(ContextCompat.getColor(context, R.color.positive_400))
        }

        // FixedType carries a string resource id that is resolved through the context's resources,
        // while FreeFormat carries ready text that is used as it is.
        descriptionView.text = when (transaction.description) {
            is MessageDescriptor.FixedType -> context.resources.getString(transaction.description.strId)
            is MessageDescriptor.FreeFormat -> transaction.description.descriptionStr
        }.exhaustive
    }
}
