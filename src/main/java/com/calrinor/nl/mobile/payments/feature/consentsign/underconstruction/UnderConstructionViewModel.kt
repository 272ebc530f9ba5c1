/*
 * Supplies the under-construction screen's data. It records an old-app-version error screen in
 * analytics and reads the update link and the message body by fixed keys.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.underconstruction

import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.text2.StringProvider
import util.text2.Translations

class UnderConstructionViewModel(
    private val analytics: Analytics,
    private val remoteFunctionalitiesManager: Translations,
    private val messagesBundleDbManager: StringProvider
) : ViewModel() {

    fun trackScreenView() {
        analytics.trackScreenView(AnalyticsEvents.PisEvents.PisErrors.OldAppVersionError())
    }

    /**
     * The link comes from Translations, while the message comes from StringProvider. Both are read
     * fresh on each call.
     */
    fun getForcedUpdateUrl(): String {
        return remoteFunctionalitiesManager.getString("APPCOMP_ANDROID_APP_FORCED_UPDATE_URL")
    }

    fun getUnderConstructionMessage(): String {
        return messagesBundleDbManager.getString("ERROR_PSD2_PIS_UNDER_CONSTRUCTION")
    }
}
