package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

sealed class SettingsItemChange {
    object ItemRemoved : SettingsItemChange()
    object ItemAdded : SettingsItemChange()
    /**
     * Only moves carry positions; removals and additions say nothing about which item.
     */
    data class ItemMoved(val fromPosition: Int, val toPosition: Int) : SettingsItemChange()
}
