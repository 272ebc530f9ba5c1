/*
 * Turns navigation requests into ActivityNavigationIntents and publishes them through a conflated
 * channel exposed as a Flow. Each request offers one intent, and a collector of navigations
 * receives them in turn.
 */
package util.applinkrouter

import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.qridv.QrIdvModel

/**
 * [AppLinkRouterImpl] manages a [Channel] with [NavigationIntent]s that publishes navigation intents.
 */
class AppLinkRouterImpl : AppLinkRouter {

    /**
     * CONFLATED keeps only the latest unreceived intent. While the channel is open, offer never
     * fails, and an earlier pending intent is replaced if no collector has taken it yet.
     */
    private val navigationChannel = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    override fun navigateToTransaction(model: QrIdvModel) {
        val args = IntroductionFragment.createArguments(model, CustomerOnboardingScope.IDV)
        navigationChannel.offer(
            ActivityNavigationIntent(
                COBIntroductionActivity::class,
                null,
                args,
                0,
                true
            )
        )
    }

    override fun goBack() {
        navigationChannel.offer(
            ActivityNavigationIntent(
                SaldoLauncherActivity::class,
                null,
                Bundle(),
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                false
            )
        )
    }

    override fun navigations(): Flow<NavigationIntent<*>> {
        // receiveAsFlow hands each element to only one collector, so several collectors would
        // split the intents between them.
        return navigationChannel.receiveAsFlow()
    }
}
