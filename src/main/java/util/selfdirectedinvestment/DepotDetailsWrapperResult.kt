/*
 * Pairs the depot details status with the contract's index among the investments sorted by id; the
 * index is null when the contract is not found or the investments call failed.
 */
package util.selfdirectedinvestment

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotDetailsDataStatus

data class DepotDetailsWrapperResult(
    val depotDetailsDataStatus: DepotDetailsDataStatus,
    val contractIndex: Int?,
)
