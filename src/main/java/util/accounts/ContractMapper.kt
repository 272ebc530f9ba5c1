/*
 * Maps an API Contract to a domain Contract2, copying most fields directly and converting status
 * and action names through their fromValue lookups. Three injected collaborators add derived data:
 * whether the id is preferred, a logo key and an alias from DashboardService. The product group is
 * resolved once, with a product id override, and that same value feeds both the productGroup field
 * and the logo lookup.
 */
package util.accounts

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewContractAction
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.Status
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Actions
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Contract
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Product
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import util.network.DashboardService
import util.converter.Converter
import util.contractlogo.ContractLogoResolver
import util.contractlogo.ContractIdValidator

class ContractMapper(
    private val preferredContractStatusProvider: ContractIdValidator,
    private val contractLogoUrlProvider: ContractLogoResolver,
    private val userPreferencesCacheManager: DashboardService
): Converter<Contract, Contract2> {

    override fun convert(input: Contract): Contract2 {
        // Resolved before the object is built so that productGroup and the logo key agree,
        // including under the garnishment override.
        val productGroup: NewProductGroup  = resolveProductGroup(input.product)

        // The alias is null when clearNotifications() returns null, carries no contractAliases, or
        // has no entry for this id.
        return Contract2(
            id = input.id,
            accountNumber = input.accountNumber,
            contractNumber = input.contractNumber,
            isBlocked = input.isBlocked,
            status = Status.fromValue(input.status),
            appearanceType = input.customer.appearanceType,
            customerInterpayName = input.customer.interpayName,
            bcNumber = input.customer.bcNumber,
            balance = input.balance,
            actions = toContractActions(input.actions),
            buildingBlockId = input.product.buildingBlockId,
            productName = input.product.name,
            productGroup = productGroup,
            productId = input.product.id,
            transferOptions = input.product.transferOptions,
            isPreferred = preferredContractStatusProvider.isContractIdValid(input.id),
            logoUrl = contractLogoUrlProvider.resolveLogoKey(
                id = input.id,
                iban = input.accountNumber,
                contractNumber = input.contractNumber,
                productGroup = productGroup
            ),
            alias = userPreferencesCacheManager.clearNotifications()?.contractAliases?.get(input.id)
        )
    }

    /**
     * The product id check runs first, so id 2151 gives GARNISHMENT_ACCOUNTS whatever its
     * productGroup string holds, and any other id uses fromValue on that string.
     */
    private fun resolveProductGroup(product: Product): NewProductGroup {
        return if(product.id == REMA_PRODUCT_ID) {
            NewProductGroup.GARNISHMENT_ACCOUNTS
        } else {
            NewProductGroup.fromValue(product.productGroup)
        }
    }

    /**
     * A null action list stays null rather than becoming empty, and names map one to one in order.
     */
    private fun toContractActions(actions: List<Actions>?): List<NewContractAction>? {
        return actions?.map {
            NewContractAction.fromValue(it.name)
        }
    }

    companion object {
        private const val REMA_PRODUCT_ID = 2151L
    }
}
