package util.payments

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import util.network.DashboardService

/**
 * Handles the display name selection for the activity feed item depending on the any aliases assigned to the respective contracts.
 */
class ContractAliasResolver(
    private val userPreferences: DashboardService
) {
    /**
     * Provide the contract alias if available, otherwise return the collector name.
     *
     * @param mutation Payment activity feed item.
     */
    fun resolveDisplayName(mutation: MutationItem): String {
            // A null result from clearNotifications() or no alias for this contract falls back to
            // the collector name.
            val contractPreferencesAlias = userPreferences
                .clearNotifications()
                ?.contractAliases
                ?.get(mutation.contractId)

        // An empty alias counts as none.
        return if (!contractPreferencesAlias.isNullOrEmpty()) {
            contractPreferencesAlias
        } else {
            mutation.nameCollector
        }
    }
}
