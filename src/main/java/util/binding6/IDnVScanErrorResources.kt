/*
 * Holds resource ids for an error screen and the ScanEvent its button sends.
 */
package util.binding6

import util.action3.ScanEvent

data class IDnVScanErrorResources(
    val errorTitle: Int,
    val errorIcon: Int,
    val errorSubtitle: Int,
    val errorButton: Int,
    val buttonDispatchedEvent: ScanEvent,
    private val errorCode: String? = null,
) {

    /**
     * A null errorCode gives an empty list; otherwise the list holds just that one code.
     */
    val errorCodes: List<String> get() = errorCode?.let { listOf(it) } ?: emptyList()
}
