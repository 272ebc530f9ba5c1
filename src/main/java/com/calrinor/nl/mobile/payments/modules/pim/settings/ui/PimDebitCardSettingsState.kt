/*
 * States the settings view model emits; finishing the screen is the only one.
 */
package com.calrinor.nl.mobile.payments.modules.pim.settings.ui

sealed class PimDebitCardSettingsState {
    object Finished : PimDebitCardSettingsState()
}
