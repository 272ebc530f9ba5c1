package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

/**
 * View model events, grouped into navigation events and action events.
 */
internal sealed class ViewModelEvent {
    /**
     * The sealed nesting lets a when on NavigationEvent or ActionEvent cover each group
     * exhaustively.
     */
    sealed class NavigationEvent : ViewModelEvent() {
        object NavigationBack : NavigationEvent()
    }

    sealed class ActionEvent : ViewModelEvent() {
        object ActionReset : ActionEvent()
        object ActionConfirm : ActionEvent()
        object ActionCancel : ActionEvent()
    }
}
