/*
 * Maps between the DashboardService's stored dashboard items and Contract2 objects, keeping only
 * payment/savings, investment and credit card items. Each public call re-reads the items through
 * clearNotifications(), so results follow the service's current state. Credit card item IDs carry
 * three underscore-separated parts, from which contract IDs and Contract2 objects are derived.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.managers

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ContractType
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem.DashboardItemType
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem.DashboardItemType.CREDITCARD
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem.DashboardItemType.INVESTMENT
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem.DashboardItemType.PAYMENT_SAVINGS
import util.contractlogo.ContractIdValidator
import util.contractlogo.ContractIdsProvider
import util.contractlogo.ContractLogoResolver
import util.network.DashboardService
import util.reload.Result

class ContractDashboardMapper(
    private val userPreferencesCacheManager: DashboardService,
    private val logoUrlProvider: ContractLogoResolver
) : ContractIdsProvider, ContractIdValidator {

    /**
     * Credit card items whose ID does not have exactly three parts yield null and are dropped, so
     * this list can be shorter than the supported items.
     */
    override fun getContractIds(): List<String> = getDashboardItems().mapNotNull { getDashboardItemId(it) }

    override fun isContractIdValid(id: String): Boolean = id in getContractIds()

    fun getCreditCardContracts(): List<Contract2> {
        val creditCardContracts = getDashboardItems().filter { it.type == CREDITCARD }
        // Passes the full three-part item ID, not the shortened contract ID; isPrivate is always
        // true here.
        return creditCardContracts.mapNotNull { toContract(it.id, true) }
    }

    fun updateContracts(contracts: List<Contract2>): Result<Unit> {
        // List equality is order-sensitive, so the same IDs in a different order still trigger a
        // write.
        return if (getContractIds() == contracts.map { it.id }) {
            Result.Success(Unit)
        } else {
            try {
                val items = contracts.map { toDashboardItem(it) }
                userPreferencesCacheManager.setItems(items)
                Result.Success(Unit)
            } catch (e: com.eldevex.framework.error.exception.ServerDataException) {
                Result.Failure(e)
            }
        }
    }

    private fun getDashboardItems(): List<DashboardItem> {
        return userPreferencesCacheManager.clearNotifications().dashboardItems.filter { isSupportedItem(it) }
    }

    private fun isSupportedItem(item: DashboardItem): Boolean {
        return (item.type == PAYMENT_SAVINGS || item.type == INVESTMENT || item.type == CREDITCARD)
    }

    /**
     * Example: "123_ABC_45" becomes "123_ABC", while "123_ABC" has two parts and returns null.
     * Non-credit-card IDs pass through unchanged.
     */
    private fun getDashboardItemId(item: DashboardItem): String? {
        return when (item.type) {
            CREDITCARD -> {
                val ids = item.id.split("_")
                if (ids.size == 3) {
                    "${ids[0]}_${ids[1]}"
                } else {
                    null
                }
            }
            else -> item.id
        }
    }

    private fun toContract(id: String, isPrivate: Boolean): Contract2? {
        val parts = id.split("_")
        return if (parts.size == 3) {
            // The first and third parts must be numeric, or toLong throws NumberFormatException.
            // Parsing drops leading zeros, so "007_X_5" gives the ID "7_X".
            val contractNumber = parts[0].toLong()
            val type = parts[1]
            val productId = parts[2].toLong()
            val openPortalContractId = "${contractNumber}_$type"
            val img = logoUrlProvider.resolveLogoKey(
                openPortalContractId,
                null,
                type,
                NewProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL
            )
            // Aliases are keyed by the rebuilt two-part ID; a missing entry passes null.
            val contractAlias = userPreferencesCacheManager.clearNotifications()?.contractAliases?.get(openPortalContractId)

            Contract2.createCreditCardContract(openPortalContractId, type, productId, isPrivate, img, contractAlias)
        } else null
    }

    private fun toDashboardItem(contract: Contract2): DashboardItem {
        return when (contract.contractType) {
            ContractType.CREDIT_CARD -> {
                // The contract ID and product ID are joined directly, with nothing between them.
                createDashboardItem("${contract.id}${contract.productId}", CREDITCARD)
            }
            ContractType.INVESTMENT -> {
                createDashboardItem(contract.id, INVESTMENT)
            }
            else -> {
                createDashboardItem(contract.id, PAYMENT_SAVINGS)
            }
        }
    }

    private fun createDashboardItem(id: String, type: DashboardItemType) =
        DashboardItem().apply {
            this.id = id
            this.type = type
        }
}
