/*
 * Defines four constants classifying an account's kind for accessibility purposes.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel

enum class AccountAccessibilityType {
    DEFAULT,
    CJ,
    MINOR,
    WITH_ALIAS
}
