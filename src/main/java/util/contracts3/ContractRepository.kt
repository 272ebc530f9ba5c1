/*
 * Builds the contracts list in the order of the user's dashboard items. The contracts service is
 * called first, and a successful ContractResult goes through the extractor. The dashboard items
 * come from clearNotifications() on the dashboard service and are narrowed to payment/savings,
 * investment and credit card types. Each kept item then becomes a contract: a credit card item is
 * built from its own id, and any other item is looked up by id among the extracted contracts.
 * Items with no matching contract are dropped.
 */
package util.contracts3

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewContractQueryParams
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.Status
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Contract
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ContractResult
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Customer
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Product
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem.DashboardItemType.CREDITCARD
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem.DashboardItemType.INVESTMENT
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem.DashboardItemType.PAYMENT_SAVINGS
import util.contracts4.ContractExtractor
import util.extensions.exhaustive
import util.network.DashboardService
import util.reload.Result

class ContractRepository(
    private val contractsService: ContractsService,
    private val contractsFilter: ContractExtractor,
    private val userPreferencesCacheManager: DashboardService
) {

    suspend fun getContracts(queryParams: NewContractQueryParams): Result<List<Contract>> {
        // A Success is mapped to contracts, while a Failure is returned unchanged, so callers get
        // the service's own error.
        return when (val result = contractsService.getContractResult(queryParams)) {
            is Result.Success -> {
                Result.Success(result.value.toContracts())
            }
            is Result.Failure -> result
        }.exhaustive
    }

    private fun ContractResult.toContracts(): List<Contract> {
        val contracts = contractsFilter.extractContracts(this)
        val dashboardItems = getFilteredDashboardItems()

        return pairWithDashboardItems(contracts, dashboardItems)
    }

    /**
     * A null dashboardItems list becomes an empty list, and then toContracts returns no contracts
     * even when the service returned some.
     */
    private fun getFilteredDashboardItems(): List<DashboardItem> {
        return userPreferencesCacheManager.clearNotifications().dashboardItems
            ?.filter { isContractItem(it) }
            ?: emptyList()
    }

    private fun pairWithDashboardItems(contracts: List<Contract>, preferencesDashboardItems: List<DashboardItem>): List<Contract> {
        // If two contracts share an id, associateBy keeps the last one.
        val contractsMap = contracts.associateBy { it.id }

        // The result follows the order of the dashboard items, not the service response.
        // mapNotNull drops items whose id has no contract and credit card ids that don't split
        // into exactly three parts. If two items name the same id, that contract appears twice.
        return preferencesDashboardItems.mapNotNull { dashboardItem ->
            when (dashboardItem.type == CREDITCARD) {
                true -> createCreditCardContract(dashboardItem.id)
                false -> contractsMap[dashboardItem.id]
            }
        }
    }

    // Credit card items carry their contract data in the id: three parts separated by '_'
    private fun createCreditCardContract(id: String): Contract? {
        val idData = id.split("_")

        return when (idData.size) {
            // For example, "a_b_42" gives id "a_b", contract number "b" and 42 in the product. A non-numeric
            // third part makes toLong() throw.
            3 -> Contract(
                id = "${idData[0]}_${idData[1]}",
                contractNumber = idData[1],
                isBlocked = false,
                status = Status.ACTIVE.name,
                balance = null,
                product = Product(
                    "",
                    idData[2].toLong(),
                    0L,
                    "",
                    NewProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL.name,
                ),
                customer = Customer("", "", "0")
            )
            else -> null
        }
    }

    /**
     * Only these three types pass, so any other dashboard item is dropped before pairing.
     */
    private fun isContractItem(dashboardItem: DashboardItem): Boolean {
        return dashboardItem.type == PAYMENT_SAVINGS ||
                dashboardItem.type == INVESTMENT ||
                dashboardItem.type == CREDITCARD
    }
}
