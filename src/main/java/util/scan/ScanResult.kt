package util.scan

/**
 * A scan either captures an image or yields nothing to upload.
 */
sealed class ScanResult {
    class Captured protected constructor() : ScanResult() {
        /**
         * Starts null and can be set only inside Captured.
         */
        var encodedImage: String? = null
            private set
    }
    object Unavailable : ScanResult()
}
