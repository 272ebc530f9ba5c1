/*
 * Places fund orders and reads portfolios through the InvestmentController. It also replaces the
 * inherited decimal-place rule with a fixed value.
 */
package util.investments.impl

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FinancialInstrument
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.fundorder.FundOrder
import util.investment3.InvestmentController
import util.investments.api2.FundOrderGateway
import util.handler.FragmentTaskHandler
import util.handler.StandardResultHandler

class FundOrderGatewayImpl(
    private val investmentManager: InvestmentController,
) : FundOrderGateway {

    override fun placeFundOrder(
        fundOrderRequest: FundOrder,
        resultHandler: FragmentTaskHandler<TransactionResult>,
    ) {
        // The controller call takes a StandardResultHandler, so the handler is cast. A handler of
        // any other type makes this throw ClassCastException.
        investmentManager.submitFundOrder(
            fundOrderRequest,
            resultHandler as StandardResultHandler<TransactionResult>,
        )
    }

    override fun getAccountDetails(contract: Contract): PortfolioSummary? {
        return investmentManager.getPortfolio(contract)
    }

    /**
     * Overrides the interface default, so every instrument gets 5 decimal places whatever it
     * reports.
     */
    override fun getMaxDecimalPlaces(financialMarketInstrument: FinancialInstrument): Int {
        return 5
    }
}
