/*
 * Turns an onboarding ErrorCode into a navigation intent and pushes it onto a conflated channel
 * that the UI collects through getNavigationFlow. navigateOnError maps the error to a
 * DomainErrorAction and picks a target: the introduction screen, the Saldo launcher, a URL or a
 * phone dial intent, while ContactBranch sends nothing. Because the channel is conflated, only the
 * latest unconsumed intent is kept, so a second error arriving before the first is collected
 * replaces it.
 */
package util.onboarding4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import util.extensions.doNothing
import util.extensions.identity
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialNavigationIntent
import util.navigation6.NavigationIntent
import util.navigation6.UrlNavigationIntent
import util.on.ErrorCode
import util.on.toUiState
import util.onboarding3.DomainErrorAction
import util.onboarding3.toErrorAction
import util.onboarding3.ErrorMessageProvider
import util.onboarding3.UrlProvider

class OnboardingErrorNavigator(
    private val customerOnboardingScope: CustomerOnboardingScope,
    private val urlProvider: UrlProvider,
    private val numberProvider: ErrorMessageProvider
) {
    /**
     * CONFLATED keeps a single buffered element, so trySend does not suspend and a newer intent
     * overwrites one the collector has not taken yet.
     */
    private val navigationChannel = Channel<NavigationIntent<*>>(Channel.CONFLATED)
    /**
     * receiveAsFlow hands each intent to just one collector; with several collectors they split
     * the intents rather than each seeing all of them.
     */
    fun getNavigationFlow() = navigationChannel.receiveAsFlow()

    fun navigateOnError(error: ErrorCode, context: Context) {
        // Calling identity() on the result makes this when an expression, so the compiler requires
        // every DomainErrorAction case to be covered.
        when (error.toErrorAction()) {
            is DomainErrorAction.BlockingError -> {
                // CLEAR_TOP returns to an existing introduction activity and finishes those above
                // it; the onboarding scope travels along as the payload.
                navigationChannel.trySend(
                    ActivityNavigationIntent(
                        activityClass = COBIntroductionActivity::class,
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        payload = customerOnboardingScope
                    )
                )
            }

            is DomainErrorAction.DefaultError,
            is DomainErrorAction.DismissError -> {
                openSaldoLauncher()
            }

            is DomainErrorAction.CallCustomerService -> {
                // Something is sent only when the error's UI state has a subTitleLink; that
                // resource id is resolved to a string through urlProvider and opened as a URL.
                error
                    .toUiState()
                    .errorText
                    .subTitleLink
                    ?.let { titleId ->
                        val message = urlProvider.getStringResource(context, titleId)
                        navigationChannel.trySend(
                            UrlNavigationIntent(message)
                        )
                    }
            }

            is DomainErrorAction.RedirectToUrl -> {
                // Both the URL here and the phone number below are looked up by the error itself;
                // only the number needs the context to resolve.
                val link = urlProvider.getErrorUrl(error)
                navigationChannel.trySend(
                    UrlNavigationIntent(link)
                )
            }

            is DomainErrorAction.ShowPhoneNumber -> {
                val number = numberProvider.getErrorMessage(context, error)
                navigationChannel.trySend(DialNavigationIntent(number))
            }

            is DomainErrorAction.ContactBranch -> doNothing()
        }.identity()
    }

    /**
     * NEW_TASK with CLEAR_TASK starts the Saldo launcher in a fresh task, so back navigation
     * cannot return into onboarding; DefaultError and DismissError also land here.
     */
    fun openSaldoLauncher() {
        navigationChannel.trySend(
            ActivityNavigationIntent(
                activityClass = SaldoLauncherActivity::class,
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                extras = Bundle()
            )
        )
    }
}
