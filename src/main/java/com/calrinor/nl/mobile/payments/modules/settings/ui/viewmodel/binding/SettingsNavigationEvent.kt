/*
 * One-off navigation requests from settings: show the address-change result, or open a URL in a
 * browser.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

sealed class SettingsNavigationEvent {
    data class ShowAddressResultScreen(val result: AddressChangeAction) : SettingsNavigationEvent()
    data class OpenUrlInBrowser(val url: String) : SettingsNavigationEvent()
}
