package util.directactions2

import util.directactions.DirectActionUiItem
import util.mortgagedata.ComponentRepository

/**
 * Loads the mortgage of a contract and converts it to direct action items
 */
class DirectActionsLoader(
  private val repository: ComponentRepository,
  private val transformer: DirectActionMapper,
) {
  /**
   * Repository errors are not caught here. They go to the caller, and the annotation declares this
   * for Java callers.
   */
  @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
  fun loadDirectActions(contractId: String): List<DirectActionUiItem> {
    val result = repository.getMortgage(contractId)

    return transformer.toDirectActionItems(result)
  }
}
