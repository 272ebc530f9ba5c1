/*
 * Shows one labelled amount in a vertical container whose layout is inflated at construction. bind
 * sets the label from a string resource id and the amount as ready-made text.
 */
package util.mortgage2

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.componentdetails.model.SimpleAmountModel
import util.viewbinding.bindView

class MortgageSimpleAmountView(context: Context) : LinearLayout(context) {

    private val txtLabel: TextView by bindView(R.id.txt_label)
    private val txtAmount: TextView by bindView(R.id.txt_amount)

    init {
        inflate(context, R.layout.widget_mortgage_component_details_simple_amount, this)
        orientation = VERTICAL
        isFocusable = true
    }

    fun bind(model: SimpleAmountModel) {
        txtLabel.setText(model.labelResId)
        txtAmount.text = model.amount
    }
}
