package util.tracking4

/**
 * Analytics of the ID-card scan screens: the front side first (started, completed, failed), then the back
 * side (permission granted, retry, cancelled), each reported from the screen's onStart, onStop and onDestroy.
 */
interface CameraHelper {
    fun trackScanStarted()
    fun trackScanCompleted()
    fun trackScanFailed()
    fun trackPermissionGranted()
    fun trackRetry()
    fun trackCancelled()
}
