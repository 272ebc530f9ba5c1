/*
 * Either an encoded captured image or a marker that no image exists.
 */
package util.scan

sealed class ScanResult {
    class Captured(val encodedImage: String) : ScanResult()
    object Unavailable : ScanResult()
}
