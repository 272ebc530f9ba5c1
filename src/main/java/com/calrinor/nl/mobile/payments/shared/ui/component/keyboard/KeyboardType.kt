package com.calrinor.nl.mobile.payments.shared.ui.component.keyboard

/**
 * Type of the keyboard.
 */
enum class KeyboardType {
    PIN5,

    INVESTMENT_ORDER_INPUT,
}
