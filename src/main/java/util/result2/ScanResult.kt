/*
 * Closed set of outcomes a scan can report; only ScanError carries data, its message.
 */
package util.result2

sealed class ScanResult {
    object ScanLoading : ScanResult()
    object ScanCancelled : ScanResult()
    object ScanNotSupported : ScanResult()
    object ScanUnavailable : ScanResult()
    object ScanEmpty : ScanResult()
    object ScanSuccess : ScanResult()
    data class ScanError(val errorMessage: String) : ScanResult()

}
