/*
 * Groups shown on the settings overview: profile, accounts, and security and authentication.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

enum class SettingsOverviewCategory {
    PROFILE,
    ACCOUNTS_OVERVIEW,
    SECURITY_AUTHENTICATION
}
