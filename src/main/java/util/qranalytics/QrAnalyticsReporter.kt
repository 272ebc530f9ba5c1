package util.qranalytics

import util.qrparse.QrScanAnalytics

/**
 * Handles reporting of analytics data related to QR code scanning events.
 */

class QrAnalyticsReporter(
    private val analyticsUseCase: QrScanAnalytics
) {

    /**
     * Reports the scanned QR code content.
     *
     * @param qrContent The content of the scanned QR code.
     */
    fun reportQrContent(qrContent: String) {
        // Sends an invalid-QR error view, with the content attached only when it is non-empty.
        analyticsUseCase.trackQrContent(qrContent)
    }
}
