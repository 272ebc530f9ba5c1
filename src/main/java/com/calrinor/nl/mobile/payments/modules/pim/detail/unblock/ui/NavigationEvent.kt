/*
 * Navigation commands from the view model: open signing with given items, or close the screen.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.unblock.ui

import com.calrinor.nl.mobile.payments.shared.models.SigningItems

sealed class NavigationEvent {
    data class OpenSigningScreen(val basketItemsInstructions: SigningItems) : NavigationEvent()
    object Close : NavigationEvent()
}
