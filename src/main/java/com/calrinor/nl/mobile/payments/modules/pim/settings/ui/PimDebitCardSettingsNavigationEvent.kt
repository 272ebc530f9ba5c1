/*
 * Events the settings screen sends to its view model; closing is the only one.
 */
package com.calrinor.nl.mobile.payments.modules.pim.settings.ui

sealed class PimDebitCardSettingsNavigationEvent {
    object Close : PimDebitCardSettingsNavigationEvent()
}
