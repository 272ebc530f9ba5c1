package util.screenanalytics

import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode

/**
 * Reports when the message for the given screen code is shown and when it is opened.
 */
interface ScreenAnalyticsTracker {
    fun trackScreenView(sdmScreenCode: SdmScreenCode)
    fun trackMessageOpened(sdmScreenCode: SdmScreenCode)
}
