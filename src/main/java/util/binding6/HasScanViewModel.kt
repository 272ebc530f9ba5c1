/*
 * Supplies the ScanViewModel that an IdnvScreen reads through its holder.
 */
package util.binding6

interface HasScanViewModel {
    val viewModel: ScanViewModel
}
