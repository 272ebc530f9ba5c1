/*
 * When multibanking is enabled, loads external accounts first without balances and then with them,
 * discarding both return values.
 */
package util.contract3

import util.contracts3.ExternalAccountsRepository

class GetExternalAccountsForAccountsOverviewUseCase(
    private val externalAccountsRepository: ExternalAccountsRepository,
) {
    suspend fun execute() {
        if (!externalAccountsRepository.isMultibankingEnabled()) return
        externalAccountsRepository.getExternalAccountsWithoutBalance()
        externalAccountsRepository.getExternalAccountsWithBalance()
    }
}
