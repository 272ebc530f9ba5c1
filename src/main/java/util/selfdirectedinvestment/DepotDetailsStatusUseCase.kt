/*
 * Works out whether a contract's depot details are complete and where that contract sits among the
 * user's investments. execute first loads the depot details through the repository and derives a
 * status from the comparants. getContractIdx then loads the investments and finds the contract's
 * position in the list sorted by id. Both results end up in one DepotDetailsWrapperResult.
 */
package util.selfdirectedinvestment

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotDetailsDataStatus
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.request.DepotDetailsRequest
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractsResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotDetailsResult
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.depot.DepotDetailsRepository
import util.extensions.exhaustive
import util.reload.Result

class DepotDetailsStatusUseCase(
    private val repository: DepotDetailsRepository,
) {

    /**
     * A failed details call is passed on unchanged, and a success without depotDetails becomes a
     * GENERIC ServerDataException failure. The investments call happens only after details were
     * found.
     */
    suspend fun execute(contract: Contract): Result<DepotDetailsWrapperResult> {
        return repository.getDepotDetails(DepotDetailsRequest(contract.closedTime)).let {
            when (it) {
                is Result.Success -> {
                    when (val details = it.value.depotDetails) {
                        null -> Result.Failure(ServerDataException(IceException.IceExceptionType.GENERIC))
                        else -> getContractIdx(contract, computeStatus(details))
                    }
                }
                is Result.Failure -> it
            }
        }
    }

    /**
     * A failed investments call does not fail the whole result: the status is still returned, with
     * a null index.
     */
    internal suspend fun getContractIdx(
        contract: Contract,
        status: DepotDetailsDataStatus
    ): Result<DepotDetailsWrapperResult> {
        return when (val result = repository.getInvestments()) {
            is Result.Success -> {
                Result.Success(
                    DepotDetailsWrapperResult(
                        status,
                        findContractIndex(contract, result.value)
                    )
                )
            }
            is Result.Failure -> {
                Result.Success(DepotDetailsWrapperResult(status, null))
            }
        }.exhaustive
    }

    /**
     * Example: contracts with ids 30, 10 and 20 sort to 10, 20, 30, so the contract with id 20
     * gets index 1. An id not in the list makes indexOfFirst return -1, which becomes null.
     */
    private fun findContractIndex(contract: Contract, result: ContractsResult): Int? {
        val sorted = result.contractList.sortedWith(ContractIdComparator())
        val idx = sorted.indexOfFirst { it.contract.id == contract.contractId }
        return if (idx < 0) null else idx
    }

    // Incomplete as soon as one comparant lacks a first name or has no identification document.
    private fun computeStatus(depotDetails: DepotDetailsResult.DepotDetails): DepotDetailsDataStatus {
        val details = depotDetails.personalInfo.comparantDetails
        // A depot with no comparants at all counts as COMPLETE.
        if (details.isEmpty()) {
            return DepotDetailsDataStatus.COMPLETE
        } else {
            // Because forEach is inline, the return inside it exits computeStatus at the first
            // failing comparant. The indicator check matches only the exact string
            // "NOT_AVAILABLE".
            details.forEach {
                if (it.firstName.isNullOrEmpty() ||
                    it.identificationDocumentIndicator == "NOT_AVAILABLE"
                ) {
                    return DepotDetailsDataStatus.INCOMPLETE
                }
            }
            return DepotDetailsDataStatus.COMPLETE
        }
    }

    companion object {}
}
