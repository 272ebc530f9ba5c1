/*
 * Adds blocking wrappers around ContractsRepository's suspend calls for callers outside
 * coroutines, plus two list helpers for the preferred flag. Each Sync function runs the repository
 * call inside runBlocking, rethrows the exception carried by a failed Result, and unwraps the
 * success value. Legacy variants pass each Contract2 through a fresh ContractDomainMapper to
 * produce Contract objects, and the cache readers do the same mapping without blocking.
 */
package util.contracts3

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.ContractFilter
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ContractType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import util.accounts.ContractFilterRequestMapper
import util.mapping6.ContractDomainMapper
import util.reload.Result
import kotlinx.coroutines.runBlocking

// Returns legacy contracts
@Throws(ServerDataException::class)
fun ContractsRepository.getLegacyContractsSync(
    contractIds: Set<String>,
    refresh: Boolean,
    includeDebitCards: Boolean
): List<Contract> {
    // The mapper is created per call and used by the lambda below; the fetch and any thrown
    // exception come from getContractsSync.
    val contractDomainMapper = ContractDomainMapper()
    return runBlocking {
        val result = getContractsSync(contractIds, refresh, includeDebitCards)
        result.map { contractDomainMapper.convert(it) }
    }
}

// Returns domain contracts
@Throws(ServerDataException::class)
fun ContractsRepository.getContractsSync(
    contractIds: Set<String>,
    refresh: Boolean,
    includeDebitCards: Boolean
): List<Contract2> {
    return runBlocking {
        val requestMapper = ContractFilterRequestMapper()
        // The id set is wrapped in a ContractFilter and converted into the request type that
        // getContracts takes.
        val request = requestMapper.convert(ContractFilter(contractIds))
        val result = getContracts(request, refresh, includeDebitCards)
        if (result !is Result.Success) {
            // Any non-success result is treated as a Failure, so its exception propagates out of
            // runBlocking to the caller.
            throw (result as Result.Failure).exception
        }
        result.value
    }
}

/**
 * Reads getCachedContracts directly, with no runBlocking and no Result unwrapping, and maps every
 * item to a legacy Contract.
 */
fun ContractsRepository.getLegacyContractsFromCache(): List<Contract> {
    val contractDomainMapper = ContractDomainMapper()
    return getCachedContracts().map { contractDomainMapper.convert(it) }
}

fun ContractsRepository.getLegacyPreferredContractsFromCache(): List<Contract> {
    val contractDomainMapper = ContractDomainMapper()
    // Same mapping as above, but over getStoredContracts.
    return getStoredContracts().map { contractDomainMapper.convert(it) }
}

@Throws(ServerDataException::class)
fun ContractsRepository.getLegacyCreditCardContractsSync(
    refreshCache: Boolean
): List<Contract> {
    return runBlocking {
        val result = getCreditCardContracts(refreshCache)
        if (result !is Result.Success) {
            throw (result as Result.Failure).exception
        }
        val contracts = result.value
        val contractDomainMapper = ContractDomainMapper()
        contracts.map { contractDomainMapper.convert(it) }
    }
}

@Throws(ServerDataException::class)
fun ContractsRepository.updatePreferredContractsSync(
    contracts: List<Contract2>
) {
    runBlocking {
        val result = updatePreferredContracts(contracts)
        if (result is Result.Failure) {
            throw result.exception
        }
        (result as Result.Success).value
    }
}

// Sets the flag on credit card contracts only, other contracts are kept as they are
fun applyCreditCardFlag(contracts: List<Contract2>, isPreferred: Boolean): List<Contract2> {
    return contracts.map { contract ->
        if (contract.contractType == ContractType.CREDIT_CARD) {
            // Example: for [CREDIT_CARD preferred=false, another type preferred=false] and
            // isPreferred=true, the result is [CREDIT_CARD preferred=true, the other item as
            // given]; list size and order are kept.
            contract.copy(isPreferred = isPreferred)
        } else contract
    }
}

fun filterContractsByFlag(contracts: List<Contract2>, isPreferred: Boolean): List<Contract2> {
    // Keeps only contracts whose isPreferred equals the argument, in input order; an empty list
    // gives an empty list.
    return contracts.filter { it.isPreferred == isPreferred }
}
