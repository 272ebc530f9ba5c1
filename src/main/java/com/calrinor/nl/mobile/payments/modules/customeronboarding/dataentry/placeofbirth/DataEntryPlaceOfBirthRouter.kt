/*
 * Turns PlaceOfBirthEvent routes into navigation intents and exposes them as a flow. dispatch
 * builds the intent for an event and sends it into a conflated channel, which intents() reads.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeAndNatureActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import util.extensions.exhaustive
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.navigation6.NavigationSource

class DataEntryPlaceOfBirthRouter : NavigationSource<PlaceOfBirthEvent> {

    /**
     * Conflated: if several intents are sent before the collector reads, only the latest is kept.
     */
    private val channel = Channel<NavigationIntent<*>>(Channel.CONFLATED)
    override fun intents() = channel.receiveAsFlow()

    override fun dispatch(route: PlaceOfBirthEvent) {
        when (route) {
            is PlaceOfBirthEvent.AmlQuestion -> {
                val bundle = Bundle()
                // The onboarding data travels under the ONBOARDING_DATA_DOMAIN key of the bundle.
                bundle.putParcelable("ONBOARDING_DATA_DOMAIN", route.data)
                ActivityNavigationIntent(PurposeAndNatureActivity::class, bundle, null, 0, false).send()
            }
        }.exhaustive
    }

    private fun NavigationIntent<*>.send() {
        channel.offer(this)
    }
}
