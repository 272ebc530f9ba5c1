/*
 * Declares how a stock order, sent as a FundOrder2, is placed, and how a portfolio is read. It
 * also covers how a unit's label and value text are produced. Unlike the other gateways, it takes
 * a StandardResultHandler directly.
 */
package util.investments.api2

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.fundorder.FundOrder2
import util.handler.StandardResultHandler

interface StockOrderGateway : AmountInputSupport {

    fun placeStockOrder(
        stockOrderRequest: FundOrder2,
        handler: StandardResultHandler<TransactionResult>,
    )

    fun getAccountDetails(contract: Contract): PortfolioSummary?

    fun getUnitLabel(unit: Position.Unit, unityAdmin: String): String?

    fun formatUnitValue(unit: Position.Unit, currencyCode: String): String?
}
