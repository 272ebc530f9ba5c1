/*
 * Maps an ErrorCode to the NavigationIntent the caller should follow. It derives a
 * DomainErrorAction from the code and, depending on that action, restarts an activity, opens a web
 * URL or dials a number. The URL and phone values come from the three injected providers, so the
 * class keeps no state of its own.
 */
package util.navigation13

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.selectidentification.COBDocumentSelectionActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialNavigationIntent
import util.navigation6.NavigationIntent
import util.navigation6.UrlNavigationIntent
import util.onboarding3.DomainErrorAction
import util.onboarding3.toErrorAction
import util.onboarding3.ErrorMessageProvider
import util.onboarding3.RemoteUrlResolver
import util.onboarding3.UrlProvider
import util.on.ErrorCode
import util.on.toUiState

class DomainErrorNavigator(
    private val getProspectUrl: RemoteUrlResolver,
    private val urlProvider: UrlProvider,
    private val numberProvider: ErrorMessageProvider
) {

    fun resolveDestination(
        context: Context,
        domainError: ErrorCode,
        onboardingDataDomain: OnboardingDataDomain
    ): NavigationIntent<*> {
        // Blocking errors return the user to document selection with the onboarding data attached.
        // FLAG_ACTIVITY_CLEAR_TOP drops the activities above it.
        return when (domainError.toErrorAction()) {
            is DomainErrorAction.BlockingError ->ActivityNavigationIntent(
                activityClass = COBDocumentSelectionActivity::class,
                payload = onboardingDataDomain,
                extras = null,
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP,
                false
            )
            is DomainErrorAction.ContactBranch,
            is DomainErrorAction.DismissError,
            is DomainErrorAction.DefaultError -> {
                // Contact-branch, dismiss and default errors restart at SaldoLauncherActivity with
                // an empty Bundle. CLEAR_TASK combined with NEW_TASK empties the current task, so
                // back does not lead into the previous screens.
                ActivityNavigationIntent(
                    activityClass = SaldoLauncherActivity::class,
                    payload = null,
                    extras = Bundle(),
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK,
                    false
                )
            }
            is DomainErrorAction.CallCustomerService -> {
                val resolver = domainError.toUiState()

                // Try the prospect URL first, then fall back to the URL resource of the error text.
                val urlFromApi = getProspectUrl.getUrl(domainError)
                // The resource lookup runs only when the prospect URL is null and the error text
                // has a subTitleLink key.
                val finalUrl = urlFromApi ?: resolver.errorText.subTitleLink?.let { key ->
                    urlProvider.getStringResource(context, key)
                }

                // If neither source yields a URL, the method throws instead of returning an
                // intent, so callers must be ready for IllegalArgumentException here.
                if (finalUrl != null) {
                    UrlNavigationIntent(url = finalUrl)
                } else {
                    throw IllegalArgumentException("RedirectToWebsite error action does not have an url. Error = $domainError")
                }
            }
            is DomainErrorAction.RedirectToUrl -> UrlNavigationIntent(
                url = urlProvider.getErrorUrl(domainError)
            )
            is DomainErrorAction.ShowPhoneNumber -> DialNavigationIntent(
                number = numberProvider.getErrorMessage(context, domainError)
            )
        }
    }
}
