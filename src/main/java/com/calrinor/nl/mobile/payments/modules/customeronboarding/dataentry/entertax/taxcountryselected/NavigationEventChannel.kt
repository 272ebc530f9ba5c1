/*
 * Turns an error code and onboarding data into a navigation intent and offers it to collectors as
 * a flow. navigate resolves the destination through DomainErrorNavigator and then queues the
 * intent.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigation13.DomainErrorNavigator
import util.navigation6.NavigationIntent
import util.on.ErrorCode

class NavigationEventChannel(private val navigationIntentProvider: DomainErrorNavigator) {

    /**
     * CONFLATED keeps only the newest unreceived intent, so two navigations before a collector
     * runs leave just the second.
     */
    private val events = Channel<NavigationIntent<*>>(Channel.CONFLATED)
    val observeEvents: Flow<NavigationIntent<*>>
        get() = events.receiveAsFlow()

    fun navigate(context: Context, error: ErrorCode, onboardingDataDomain: OnboardingDataDomain) {
        val intent = this.navigationIntentProvider.resolveDestination(context, error, onboardingDataDomain)
        send(intent)
    }

    private fun send(navigationIntent: NavigationIntent<*>) {
        // trySend never suspends; on a conflated channel a new intent replaces any pending one.
        events.trySend(navigationIntent)
    }
}
