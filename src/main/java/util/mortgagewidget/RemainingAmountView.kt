/*
 * Inflates its layout into this ConstraintLayout on a white background and shows the remaining
 * amount from RemainingAmountData in one TextView; each bind call replaces the text.
 */
package util.mortgagewidget

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import util.mortgageoverview2.RemainingAmountData
import util.viewbinding.bindView

class RemainingAmountView(context: Context) : ConstraintLayout(context) {

    private val remainingAmount: TextView by bindView(R.id.overview_widget_remaining_amount)

    init {
        View.inflate(context, R.layout.widget_overview_remaining_amount, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    fun bind(data: RemainingAmountData) {
        // Assigning the CharSequence directly keeps any spans in the text.
        remainingAmount.text = data.remainingAmount
    }
}
