/*
 * Screen states that hold the loaded ConsentData. ReadyState also carries Event wrappers for
 * hiding the loaders and for a signing error.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import com.eldevex.framework.error.exception.ServerDataException
import util.event.Event

internal sealed class ConsentOverviewViewState {

    object IdleState : ConsentOverviewViewState()

    /**
     * A plain class, so two ReadyStates compare by reference. Events left out default to
     * Event(null).
     */
    class ReadyState(
        val consentData: ConsentData,
        val hideSigningLoading: Event<Boolean> = Event(null),
        val hideConsentLoading: Event<Boolean> = Event(null),
        val cafException: Event<ServerDataException> = Event(null)
    ) : ConsentOverviewViewState()

    class ConsentShown(val consentData: ConsentData) : ConsentOverviewViewState()

    class ConsentSuccess(val consentData: ConsentData) : ConsentOverviewViewState()
}
