/*
 * Analytics callbacks for the steps of scanning a driving licence.
 */
package util.analytics10

interface ScanDrivingLicenseTracker {
    fun trackScanStart()
    fun trackScanSuccess()
    fun trackScanRetry()
    fun trackPermissionDenied()
    fun trackManualEntry()
    fun trackPhotoConfirm()
}
