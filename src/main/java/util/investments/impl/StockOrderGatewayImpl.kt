/*
 * Places stock orders and reads portfolios through the InvestmentController. It also turns a
 * position unit into form labels, using string and plural resources for the unit label and
 * MoneyFormatter for the value label.
 */
package util.investments.impl

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.format3.MoneyFormatter
import util.fundorder.FundOrder2
import util.investment3.InvestmentController
import util.investments.api2.StockOrderGateway
import util.handler.StandardResultHandler

class StockOrderGatewayImpl(
    private val investmentManager: InvestmentController,
    private val resources: Resources,
) : StockOrderGateway {

    override fun placeStockOrder(
        stockOrderRequest: FundOrder2,
        handler: StandardResultHandler<TransactionResult>,
    ) {
        // The handler is passed through unchanged, since the interface already requires a
        // StandardResultHandler.
        investmentManager.placeOrder(stockOrderRequest, handler)
    }

    override fun getAccountDetails(contract: Contract): PortfolioSummary? {
        return investmentManager.getPortfolio(contract)
    }

    /**
     * OTHER units put unityAdmin into the amount format. Every other unit takes its own plural
     * text resource, in the form chosen for a count of 2, and puts it into the quantity format.
     */
    override fun getUnitLabel(unit: Position.Unit, unityAdmin: String): String? {
        val amountFormat: String?
        if (unit === Position.Unit.OTHER) {
            amountFormat = resources.getString(R.string.investments_label_orderFormAmount_format, unityAdmin)
        } else {
            val quantity = resources.getQuantityString(unit.textResourceId, Math.round(2f))
            amountFormat = resources.getString(R.string.investments_label_orderFormQuantity_format, quantity)
        }
        return amountFormat
    }

    /**
     * Delegates fully to MoneyFormatter.formatPriceLimitLabel, passing the unit and currency code
     * unchanged.
     */
    override fun formatUnitValue(unit: Position.Unit, currencyCode: String): String? {
        return MoneyFormatter.formatPriceLimitLabel(resources, unit, currencyCode)
    }
}
