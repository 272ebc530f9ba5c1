/*
 * Turns consent-flow events into ConsentNavigator results. A consent id leads to Overview or
 * Continue depending on the held uri. Timeout and success end the device session first, and cancel
 * sends Done.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive

import android.net.Uri
import androidx.lifecycle.ViewModel
import org.koin.core.KoinComponent
import util.consentrepository.ConsentRepository
import util.deeplink.CompletionHolder
import util.deeplink.UriHolder
import util.network.DeviceSessionService
import util.psd2.ConsentNavigator
import util.psd2.Psd2Result

internal class GiveConsentViewModel(
    private val sessionManager: DeviceSessionService,
    private val uriProvider: UriHolder,
    timeOutProvider: CompletionHolder,
    private val router: ConsentNavigator,
    private val consentRepository: ConsentRepository
) : ViewModel(), KoinComponent {

    init {
        // Makes the holder's completion behave like a timer expiry in the activity.
        timeOutProvider.onComplete = { onTimedOut() }
    }

    fun handleConsentId(consentId: String) {

        // Overview is chosen only when the held uri passes isConsentUri; otherwise Continue is
        // sent and consentId is not used.
        if (uriProvider.uri.isConsentUri()) {
            router.navigate(Psd2Result.Overview(consentId))
        } else {
            router.navigate(Psd2Result.Continue)
        }
    }

    fun onTimedOut() {
        // The session is ended before navigating, on both timeout and success.
        sessionManager.logout()
        router.navigate(Psd2Result.Retry)
    }

    fun onConsentProvided() {
        sessionManager.logout()
        router.navigate(Psd2Result.SuccessResult(consentRepository.getConsentType()))
    }

    fun onCancel() {
        router.navigate(Psd2Result.Done)
    }

    override fun onCleared() {
        // Closes the scope the activity opened under this id; getScopeOrNull skips the call when
        // none is open.
        getKoin().getScopeOrNull("GiveConsentModule")?.close()
        super.onCleared()
    }

    private fun Uri.isConsentUri(): Boolean {
        val isNewScheme_toegang = this.path?.contains("/portalserver/mijn-examplebank/toegang/toegang-geven.html") ?: false
        val isOldScheme_toegang_geven = this.path?.contains("/portalserver/my-examplebank/consent/provide-consent.html") ?: false
        val isMultibankingConsentThirdpartyDeeplink = this.scheme?.contains("nl.examplebank.deeplink.multibanking.consent.thirdparty") ?: false
        if (isNewScheme_toegang || isOldScheme_toegang_geven || isMultibankingConsentThirdpartyDeeplink)
            // One path or scheme match is enough, but the uri still needs an id parameter: a
            // matching path with no query returns false.
            return this.getQueryParameter("id") != null
        return false
    }
}
