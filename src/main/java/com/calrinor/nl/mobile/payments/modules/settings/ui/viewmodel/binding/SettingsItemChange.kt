package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

sealed class SettingsItemChange {
    object Cleared : SettingsItemChange()
    object Unchanged : SettingsItemChange()
    /**
     * Only moves carry positions; Cleared and Unchanged say nothing about which item.
     */
    data class Moved(val from: Int, val to: Int) : SettingsItemChange()
}
