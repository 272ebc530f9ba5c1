package util.navigation10

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.channels.g
import kotlinx.coroutines.channels.h
import kotlinx.coroutines.flow.d
import kotlinx.coroutines.flow.f
import util.logoutdialog.LogoutDialogFragment
import util.on.ErrorCode
import util.navigation13.DomainErrorNavigator
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent

class NavigationRouter(
    private val navigationIntentProvider: DomainErrorNavigator,
) : OnboardingRouter {

    private val resultChannel: g<NavigationIntent<*>> = h.a(-1)

    override val navigationFlow: d<NavigationIntent<*>> get() = f.a(resultChannel)

    override fun navigateToError(context: Context, error: ErrorCode, onboardingDataDomain: OnboardingDataDomain) {
        // DomainErrorNavigator picks the error destination from the error code and onboarding
        // data.
        resultChannel.c(navigationIntentProvider.resolveDestination(context, error, onboardingDataDomain))
    }

    override fun navigateToNext(onboardingDataDomain: OnboardingDataDomain) {
        // The next step here is the logout dialog, which carries the onboarding data. No tag is
        // set.
        resultChannel.c(DialogFragmentNavigationIntent(
            LogoutDialogFragment::class,
            onboardingDataDomain,
            tag = null
        ))
    }
}
