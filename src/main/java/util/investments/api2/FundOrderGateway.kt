/*
 * Declares how a fund order is placed and how a contract's portfolio is read, and adds the
 * AmountInputSupport helpers. The order's outcome arrives through the supplied handler, not as a
 * return value.
 */
package util.investments.api2

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.fundorder.FundOrder
import util.handler.FragmentTaskHandler

interface FundOrderGateway : AmountInputSupport {

    fun placeFundOrder(
        fundOrderRequest: FundOrder,
        resultHandler: FragmentTaskHandler<TransactionResult>,
    )

    fun getAccountDetails(contract: Contract): PortfolioSummary?
}
