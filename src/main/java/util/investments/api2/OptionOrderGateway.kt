/*
 * Declares how an option order is placed, how a contract's portfolio is read, and how a display
 * label is built for an option request and amount. It adds the AmountInputSupport helpers, and
 * order results go to the supplied handler.
 */
package util.investments.api2

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest
import util.handler.FragmentTaskHandler

interface OptionOrderGateway : AmountInputSupport {

    fun placeOptionOrder(
        optionOrderRequest: OptionOrderRequest,
        attachedFragmentResultHandler: FragmentTaskHandler<TransactionResult>,
    )

    fun getAccountDetails(contract: Contract): PortfolioSummary?

    fun buildOptionLabel(createOptionOrderRequest: OptionOrderRequest, amount: Double): String?
}
