/*
 * Carries a name and a customer name, both as UiText, plus a Boolean showCustomerName flag.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel

import util.state2.UiText

data class NameCustomerNameUiModel(
    val name: UiText,
    val customerName: UiText,
    val showCustomerName: Boolean
)
