package util.directactions2

import util.mortgage3.MortgageResultFetcher
import util.directactions.DirectActionUiItem

/**
 * Loads the mortgage of a contract and converts it to direct action items
 */
class DirectActionsLoader(
  private val repository: MortgageResultFetcher,
  private val transformer: DirectActionMapper,
) {
  /**
   * Repository errors are not caught here. They go to the caller, and the annotation declares this
   * for Java callers.
   */
  @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
  fun loadDirectActions(contractId: String): List<DirectActionUiItem> {
    val result = repository.fetchMortgageResult(contractId)

    return transformer.toDirectActionItems(result)
  }
}
