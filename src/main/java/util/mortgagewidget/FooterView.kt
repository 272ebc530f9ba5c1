/*
 * Footer that inflates its layout into itself as a vertical LinearLayout and fills three TextViews
 * from PaymentData. The payment method line is always shown, while each account line is hidden
 * when its id is null or empty.
 */
package util.mortgagewidget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.mortgageoverview2.PaymentData
import util.viewbinding.bindView

class FooterView(context: Context) : LinearLayout(context) {

    private val paymentMethod: TextView by bindView(R.id.mortgage_overview_paymentMethod)

    private val mainAccount: TextView by bindView(R.id.mortgage_overview_mainAccount)

    private val secondaryAccount: TextView by bindView(R.id.mortgage_overview_secondaryAccount)

    init {
        View.inflate(context, R.layout.widget_mortgage_overview_footer, this)
        orientation = VERTICAL
    }

    fun bind(paymentData: PaymentData) {
        // paymentMethod is an Int, so this calls the resource-id overload of setText.
        paymentMethod.setText(paymentData.paymentMethod)
        mainAccount.setTextOrHide(paymentData.mainPaymentAccountId)
        secondaryAccount.setTextOrHide(paymentData.coPaymentAccountId)
    }
}
