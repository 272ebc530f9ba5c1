/*
 * Events the settings screen sends up, split into user input around entering, validating and
 * confirming an address change, and lifecycle signals.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressInputData

sealed class SettingsScreenEvent {

    /**
     * Only OnValidateUserInput carries data; the other input events are singleton objects, so each
     * one is a single shared instance.
     */
    sealed class UserInputEvent : SettingsScreenEvent() {
        object OnSubmit : UserInputEvent()
        object OnCancel : UserInputEvent()
        data class OnValidateUserInput(val inputData: ChangeAddressInputData) : UserInputEvent()
        object OnConfirm : UserInputEvent()
        object OnRetry : UserInputEvent()
        object OnClear : UserInputEvent()
    }

    sealed class LifecycleEvent : SettingsScreenEvent() {
        object OnResume : LifecycleEvent()
    }
}
