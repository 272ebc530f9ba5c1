/*
 * Places bond orders and reads portfolios by forwarding each call to the InvestmentController.
 * This class holds no state beyond that controller.
 */
package util.investments.impl

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.fundorder.BondOrder
import util.investment3.InvestmentController
import util.investments.api2.BondOrderGateway
import util.handler.FragmentTaskHandler
import util.handler.StandardResultHandler

class BondOrderGatewayImpl(
    private val investmentManager: InvestmentController,
) : BondOrderGateway {

    override fun placeBondOrder(
        bondOrderRequest: BondOrder,
        resultHandler: FragmentTaskHandler<TransactionResult>,
    ) {
        // The controller call takes a StandardResultHandler, so the handler is cast. A handler of
        // any other type makes this throw ClassCastException.
        investmentManager.placeBondOrder(
            bondOrderRequest,
            resultHandler as StandardResultHandler<TransactionResult>,
        )
    }

    override fun getAccountDetails(contract: Contract): PortfolioSummary? {
        return investmentManager.getPortfolio(contract)
    }
}
