/*
 * Turns an error code and onboarding data into a navigation intent through DomainErrorNavigator.
 * The intent is then passed to a collector through a conflated channel.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigation13.DomainErrorNavigator
import util.on.ErrorCode
import util.navigation6.NavigationIntent

internal class ConfirmNavigator(
    private val navigationIntentProvider: DomainErrorNavigator
) {

    /**
     * CONFLATED keeps only the latest intent. If two errors arrive before the collector reads, the
     * first is dropped and only the second is delivered.
     */
    private val navigationEvents = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    fun navigationFlow(): Flow<NavigationIntent<*>> {
        // receiveAsFlow sends each event to one collector only, so several collectors would split
        // the events between them.
        return navigationEvents.receiveAsFlow()
    }

    fun navigate(context: Context, error: ErrorCode, onboardingDataDomain: OnboardingDataDomain) {
        val navigationIntent = navigationIntentProvider.resolveDestination(context, error, onboardingDataDomain)
        emit(navigationIntent)
    }

    private fun emit(intent: NavigationIntent<*>) {
        // offer never suspends; on a conflated channel it replaces any intent that has not yet
        // been read.
        this.navigationEvents.offer(intent)
    }
}
