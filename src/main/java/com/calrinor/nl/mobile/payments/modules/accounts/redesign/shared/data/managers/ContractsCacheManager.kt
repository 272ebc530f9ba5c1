package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.managers

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ContractType
import util.contractlogo.ContractIdsProvider

/**
 * Caches contracts by their ID.
 * @preferredContractIdsProvider - to provide the preferred contract IDs
 */
class ContractsCacheManager(
    private val preferredContractIdsProvider: ContractIdsProvider,
) {
    /**
     * Flags stay set until clear(), even when the loaded list was empty.
     */
    private val loadedStates = mutableSetOf<ContractsCacheManagerState>()
    /**
     * Insertion-ordered, so getContracts() returns contracts in the order they were last put.
     */
    private val contractsMap = LinkedHashMap<String, Contract2>()

    /**
     * Checks if contracts were loaded
     */
    val isContractsLoaded: Boolean
        get() = loadedStates.contains(ContractsCacheManagerState.CONTRACTS_LOADED)

    /**
     * Checks if credit cards were loaded
     */
    val isCreditCardsLoaded: Boolean
        get() = loadedStates.contains(ContractsCacheManagerState.CREDIT_CARDS_LOADED)

    /**
     * Puts contracts to the cache
     */
    fun putContracts(contracts: List<Contract2>) {
        contracts.forEach {
            // Removing first moves an existing ID to the end. With map [A, B], putContracts([A])
            // gives [B, A]. A plain put would keep A first.
            contractsMap.remove(it.id)
            contractsMap[it.id] = it
        }
        loadedStates.add(ContractsCacheManagerState.CONTRACTS_LOADED)
    }

    /**
     * Puts credit cards
     */
    fun putCreditCards(contracts: List<Contract2>) {
        // Cached cards are replaced wholesale, so a card missing from the new list is dropped.
        // Non-card entries in the input are ignored.
        contractsMap.entries.removeIf { it.value.contractType == ContractType.CREDIT_CARD }
        contracts
            .filter {
                it.contractType == ContractType.CREDIT_CARD
            }.forEach { contractsMap[it.id] = it }
        loadedStates.add(ContractsCacheManagerState.CREDIT_CARDS_LOADED)
    }

    /**
     * Returns all contracts
     */
    fun getContracts(): List<Contract2> = contractsMap.values.toList()

    /**
     * Returns preferred contracts
     */
    fun getPreferredContracts(): List<Contract2> =
        preferredContractIds
            .mapNotNull {
                // The result follows the provider's order. IDs not in the cache are skipped.
                contractsMap[it]
            }

    /**
     * Gets the contract by specified ID
     * @contractId - to get contract by
     */
    fun getContractById(contractId: String): Contract2? = contractsMap[contractId]

    /**
     * Gets only credit cards from the cache
     */
    fun getCreditCards(): List<Contract2> =
        contractsMap
            .filter {
                it.value.contractType == ContractType.CREDIT_CARD
            }.values
            .toList()

    /**
     * Clears the cache and clears the map
     */
    fun clear() {
        loadedStates.clear()
        contractsMap.clear()
    }

    /**
     * Returns preferred contract IDs
     */
    private val preferredContractIds: List<String>
        get() = preferredContractIdsProvider.getContractIds().orEmpty()
}
