/*
 * Entries of the settings overview list; declaration order fixes each ordinal and the order that
 * values() returns.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

enum class SettingsOverviewItem {
    UPDATE_PROFILE,
    COMMUNICATION,
    APPOINTMENTS,
    PERSONAL_DETAILS,
    PASSES_WEARABLES,
    DAILY_LIMIT,
    ADDRESSBOOK,
    ACCOUNTS_BANK,
    ACCOUNTS_OTHER_BANKS,
    YEAR_STATEMENT,
    FINGERPRINT,
    PIN5_DIGIT_CODE,
    USER_REGISTRATIONS,
    PUSH_NOTIFICATIONS,
    CARD_NUMBER,
    SCREENSHOTS,
    LANGUAGES,
    APP_PUBLIC_BETA_PROGRAM
}
