/*
 * Places option orders and reads portfolios through the InvestmentController. It also builds a
 * localized action label, made of an open or close label plus a lower-cased buy or sell label. The
 * direction comes from the request, and the amount's sign picks opening or closing.
 */
package util.investments.impl

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest
import java.util.Locale
import util.investment3.InvestmentController
import util.investments.api2.OptionOrderGateway
import util.handler.FragmentTaskHandler
import util.handler.StandardResultHandler

class OptionOrderGatewayImpl(
    private val investmentManager: InvestmentController,
    private val resources: Resources,
) : OptionOrderGateway {

    override fun placeOptionOrder(
        optionOrderRequest: OptionOrderRequest,
        attachedFragmentResultHandler: FragmentTaskHandler<TransactionResult>,
    ) {
        // The controller call takes a StandardResultHandler, so the handler is cast. A handler of
        // any other type makes this throw ClassCastException.
        investmentManager.submitOptionOrder(
            optionOrderRequest,
            attachedFragmentResultHandler as StandardResultHandler<TransactionResult>,
        )
    }

    override fun getAccountDetails(contract: Contract): PortfolioSummary? {
        return investmentManager.getPortfolio(contract)
    }

    /**
     * Each label is the open or close string, a space, then the buy or sell string lower-cased in
     * the default locale. For BUY, an amount of -3 gives close plus buy. For SELL, 4 gives close
     * plus sell.
     */
    override fun buildOptionLabel(createOptionOrderRequest: OptionOrderRequest, amount: Double): String? {
        val openLabel = resources.getString(R.string.investments_label_orderFormOptionOpen)
        val closeLabel = resources.getString(R.string.investments_label_orderFormOptionClose)
        val sellLabel = resources.getString(R.string.investments_label_orderFormOptionSell)
        val buyLabel = resources.getString(R.string.investments_label_orderFormOptionBuy)
        val action: String
        val indicationBuySell: IndicationBuySell? = createOptionOrderRequest.getIndicationBuySell()
        // A null direction, or any value other than BUY and SELL, yields an empty string, so this
        // method never returns null.
        if (indicationBuySell != null) {
            when (indicationBuySell) {
                // A zero amount counts as opening for BUY here. SELL also treats zero as opening,
                // because closing a sell needs a strictly positive amount.
                IndicationBuySell.BUY -> if (amount >= 0) {
                    action = openLabel + " " + buyLabel.lowercase(Locale.getDefault())
                } else {
                    action = closeLabel + " " + buyLabel.lowercase(Locale.getDefault())
                }

                IndicationBuySell.SELL -> if (amount > 0) {
                    action = closeLabel + " " + sellLabel.lowercase(Locale.getDefault())
                } else {
                    action = openLabel + " " + sellLabel.lowercase(Locale.getDefault())
                }

                else -> action = ""
            }
        } else {
            action = ""
        }
        return action
    }
}
