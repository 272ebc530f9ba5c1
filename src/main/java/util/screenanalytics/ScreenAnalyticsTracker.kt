package util.screenanalytics

import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode

/**
 * Reports when a screen with the given code is shown and when it is left.
 */
interface ScreenAnalyticsTracker {
    fun trackScreenView(sdmScreenCode: SdmScreenCode)
    fun trackScreenExit(sdmScreenCode: SdmScreenCode)
}
