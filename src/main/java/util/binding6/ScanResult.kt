/*
 * Result sent by ScanViewModel; Success, its only case, opens the confirm dialog.
 */
package util.binding6

sealed class ScanResult {
    object Success : ScanResult()
}
