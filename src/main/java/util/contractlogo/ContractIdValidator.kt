/*
 * Declares a single check of whether a contract id is valid.
 */
package util.contractlogo

interface ContractIdValidator {
    fun isContractIdValid(contractId: String): Boolean
}
