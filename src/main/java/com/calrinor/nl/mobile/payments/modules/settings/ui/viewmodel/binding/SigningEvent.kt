/*
 * Events of the signing flow: one opens the signing screen with its ChangeAddressSigningInfo,
 * while dismiss and back carry no data.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressSigningInfo

sealed class SigningEvent {
    data class OpenSigningScreen(val changeAddressSigningInfo: ChangeAddressSigningInfo) : SigningEvent()
    object SigningDismiss : SigningEvent()
    object SigningBack : SigningEvent()
}
