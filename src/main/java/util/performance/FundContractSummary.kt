package util.performance

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotOverview
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.contract4.ContractDetails
import util.text2.Translations
import util.zp.DepotFundListState
import util.zp.FundListState

/**
 * Presenteert de samenvatting van een fondsaandelen-portefeuille.
 */
class FundContractSummary(
    private val contract: Contract,
    private val fund: DepotOverview?,
    private val remoteFunctionalityManager: Translations
) : FundListState {

    /**
     * Title and subtitle both come from this object, built from the contract given at
     * construction.
     */
    private val contractDetails = ContractDetails(contract)

    /**
     * fund may be null. Both results are then passed on as null, and the state object receives no
     * positions or order status.
     */
    private val depotFundListState = DepotFundListState(fund?.positionsResult, fund?.orderStatusResult, remoteFunctionalityManager)

    /**
     * Geeft de weergavenaam van het contract terug.
     */
    fun getContractTitle(): String = contractDetails.displayName

    /**
     * Geeft de productnaam van het contract terug.
     */
    fun getContractSubtitle(): String = contractDetails.productName

    /**
     * Haalt de orderbeschrijving op van de interne resultaatstaat.
     */
    override fun getOrderDescription(resources: Resources): String {
        // Every FundListState member forwards to the same depotFundListState, so order, header and
        // details text share one source.
        return depotFundListState.getOrderDescription(resources)
    }

    /**
     * Haalt de detailtekst op van de interne resultaatstaat.
     */
    override val detailsText: String
        get() = depotFundListState.detailsText

    /**
     * Haalt de koptekst op van de interne resultaatstaat.
     */
    override val headerText: String
        get() = depotFundListState.headerText

    /**
     * Kijkt na of de interne resultaatstaat zowel headers als details-informatie bevat.
     */
    override val hasHeaderAndDetails: Boolean get() {
        return depotFundListState.hasHeaderAndDetails
    }

    /**
     * Kijkt na of de orderstatuslijst ontbreekt.
     */
    override val isOrderListMissing: Boolean get() {
        return depotFundListState.isOrderListMissing
    }

    /**
     * Kijkt na of er orderitems beschikbaar zijn uit de interne resultaatstaat.
     */
    override val hasOrderEntries: Boolean get() {
        return depotFundListState.hasOrderEntries
    }
}
