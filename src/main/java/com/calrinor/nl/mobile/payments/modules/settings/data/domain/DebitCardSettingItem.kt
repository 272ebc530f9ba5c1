/*
 * Pairs a setting item with a flag marking it as a web entry.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

data class DebitCardSettingItem(
    val item: SettingItem,
    val isWebEntry: Boolean,
)
