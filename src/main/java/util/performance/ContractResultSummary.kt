/*
 * Presents one contract's depot result: name queries go to a ContractDetails built from the
 * contract, and position and order queries go to a DepotFundListState built from the result's
 * positions and order statuses. The building-block count and total amount are inherited from
 * ResultContractSummary, while the list-state members are overridden to read these local objects.
 */
package util.performance

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotData
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.contract4.ContractDetails
import util.text2.Translations
import util.zp.DepotFundListState
import util.zp.FundListState

/**
 * Presenteert de samenvatting van het contractresultaat.
 */

class ContractResultSummary(
    private val contract: Contract,
    result: DepotData,
    private val remoteFunctionalityManager: Translations
) : ResultContractSummary(result, contract, remoteFunctionalityManager), FundListState {

    /**
     * Overrides the superclass's open result, so inherited members such as the building-block
     * count read this DepotData when called.
     */
    override val result = result

    private val contractLabels = ContractDetails(contract)

    /**
     * Takes the same positions and order statuses as the superclass's list state, and every getter
     * below reads from it.
     */
    private val resultDetails = DepotFundListState(result.positionsResult, result.orderStatusResult, remoteFunctionalityManager)

    override val displayName: String
        get() = contractLabels.displayName

    override val productName: String
        get() = contractLabels.productName

    override val positionCount: Int
        get() = resultDetails.positionCount

    override fun hasPositions(): Boolean = resultDetails.hasPositions

    override fun getOrderDescription(resources: Resources): String {
        return resultDetails.getOrderDescription(resources)
    }

    override val detailsText: String
        get() = resultDetails.detailsText

    override val headerText: String
        get() = resultDetails.headerText

    override val hasHeaderAndDetails: Boolean get() {
        return resultDetails.hasHeaderAndDetails
    }

    override val isOrderListMissing: Boolean get() {
        return resultDetails.isOrderListMissing
    }

    override val hasOrderEntries: Boolean get() {
        return resultDetails.hasOrderEntries
    }
}
