package util.performance

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui.PortfolioTotalCalculator
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotData
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractsResult
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.contract4.ContractDetails
import util.text2.Translations
import util.zp.DepotFundListState
import util.zp.FundListState

/**
 * Presenteert de samenvatting van een contract-resultaat.
 */
open class ResultContractSummary(
    open val result: DepotData,
    private val contract: Contract,
    private val remoteFunctionalityManager: Translations
) : FundListState {

    private val contractDetails = ContractDetails(contract)
    /**
     * Created once at construction. Every order, position, header and details member below
     * forwards to this one instance.
     */
    private val depotFundListState = DepotFundListState(result.positionsResult, result.orderStatusResult, remoteFunctionalityManager)
    /**
     * The second argument is null here. The amount property reads its totalAmount.
     */
    private val portfolioTotalCalculator = PortfolioTotalCalculator(result.positionsResult, null)

    /**
     * Telt het aantal contracten met bouwsteen-id 42.
     */
    fun countBuildingBlockContracts(): Int {
        // Yields 0 when contractsResult or its contractList is null, so a missing list counts the
        // same as an empty one. For example, three contracts of which one has buildingBlockId 42
        // give 1.
        return result.contractsResult?.contractList?.count { it.contract.product.buildingBlockId == 42 } ?: 0
    }

    /**
     * Controleert of er bouwsteencontracten zijn.
     */
    fun hasBuildingBlockContracts(): Boolean = countBuildingBlockContracts() > 0

    /**
     * Geeft de orderbeschrijving terug.
     */
    override fun getOrderDescription(resources: Resources): String {
        return depotFundListState.getOrderDescription(resources)
    }

    /**
     * Haalt de weergavenaam van het contract op.
     */
    open val displayName: String
        get() = contractDetails.displayName

    /**
     * Haalt de productnaam van het contract op.
     */
    open val productName: String
        get() = contractDetails.productName

    /**
     * Haalt het aantal posities in de portefeuille op.
     */
    open val positionCount: Int
        get() = depotFundListState.positionCount

    /**
     * Controleert of er posities in de portefeuille aanwezig zijn.
     */
    open fun hasPositions(): Boolean = depotFundListState.hasPositions

    /**
     * Haalt de totale portefeuillewaarde op.
     */
    val amount: Amount?
        get() = portfolioTotalCalculator.getTotalAmount()

    /**
     * Header, details and order checks all come from depotFundListState, so they stay consistent
     * with getOrderDescription.
     */
    override val detailsText: String
        get() = depotFundListState.detailsText

    override val headerText: String
        get() = depotFundListState.headerText

    override val hasHeaderAndDetails: Boolean get() {
        return depotFundListState.hasHeaderAndDetails
    }

    override val isOrderListMissing: Boolean get() {
        return depotFundListState.isOrderListMissing
    }

    override val hasOrderEntries: Boolean get() {
        return depotFundListState.hasOrderEntries
    }
}
