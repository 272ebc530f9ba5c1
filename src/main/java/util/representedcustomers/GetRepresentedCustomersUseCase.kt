/*
 * Decides which represented customers can be chosen and which one is selected. The repository
 * result is mapped through fromList, and fromSession serves as the default when getOrDefault
 * yields no value.
 */
package util.representedcustomers

import util.adx.RepresentedCustomer
import util.adx.RepresentedCustomers
import util.bcrepository.RepresentedCustomersRepository
import util.reload.getOrDefault
import util.reload.map
import util.network.DeviceSessionService

class GetRepresentedCustomersUseCase(
    private val sessionManager: DeviceSessionService,
    private val representedCustomersRepository: RepresentedCustomersRepository
) {

    /**
     * The default is a plain argument, so fromSession runs and reads the session even when the
     * repository succeeds.
     */
    suspend fun execute(): RepresentedCustomers =
        representedCustomersRepository.getRepresentedCustomers()
            .map(::fromList).getOrDefault(
                default = fromSession()
            )

    // Only the customer of the current session, without a name.
    private fun fromSession(): RepresentedCustomers =
        RepresentedCustomers(
            selected = RepresentedCustomer(
                bcNumber = sessionManager.session.pushToken,
                name = ""
            ),
            available = emptyList()
        )

    private fun fromList(list: List<RepresentedCustomer>): RepresentedCustomers =
        when (list.size) {
            // An empty list gives the same session-only result as the default.
            0 -> fromSession()
            // A single customer leaves nothing to choose, so available stays empty.
            1 -> RepresentedCustomers(
                selected = list[0],
                available = emptyList()
            )

            else -> RepresentedCustomers(
                selected = list.findSessionCustomer(),
                available = list
            )
        }

    // The customer of the current session, or the first one if it is not in the list.
    private fun List<RepresentedCustomer>.findSessionCustomer(): RepresentedCustomer {
        // For example, with three customers where only the second has the session's pushToken as
        // bcNumber, the second is selected; with no match, the first is.
        return firstOrNull { it.bcNumber == sessionManager.session.pushToken } ?: this[0]
    }
}
