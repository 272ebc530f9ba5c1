/*
 * Declares a source of contract ids that may return null instead of a list.
 */
package util.contractlogo

interface ContractIdsProvider {
    fun getContractIds(): List<String>?
}
