/*
 * Turns the outcome of a consent fetch into a screen state, pairing a found overview with a
 * privacy link chosen by locale setting.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details

import util.errors.BackendException
import util.errors.ConsentNotFoundException
import util.locale.LocaleSettings
import util.overview.OverviewState
import util.overview.OverviewState.BackendError
import util.overview.OverviewState.Loaded
import util.overview.OverviewState.Loading

class ConsentRepository(
    private val consentCatalog: ConsentDetailsRepository,
    private val languageManager: LocaleSettings,
) {

    suspend fun loadConsentFor(consentId: String, consentSeqId: String): OverviewState {
        // Only two exception types become states. A BackendException becomes BackendError carrying
        // its error, and ConsentNotFoundException becomes Loading. Any other exception propagates
        // out of this method.
        return try {
            val consentOverview = consentCatalog.fetchConsentOverview(consentId, consentSeqId)
            Loaded(consentOverview = consentOverview, privacyLink = getPrivacyUrl())
        } catch (error: BackendException) {
            BackendError(error = error.error)
        } catch (error: ConsentNotFoundException) {
            Loading
        }
    }

    private fun getPrivacyUrl(): String {
        // Picks one of two fixed privacy page addresses, depending on whether the locale setting
        // is customized.
        return if (languageManager.isCustomized()) {
            "https://www.bank.example/nl/prive/privacy/wetswijzigingen.html"
        } else {
            "https://www.bank.example/en/personal/about/privacy/amended-law.html"
        }
    }
}
