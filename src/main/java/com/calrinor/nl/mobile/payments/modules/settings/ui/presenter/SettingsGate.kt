/*
 * Single yes-or-no check that callers consult before proceeding.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter

interface SettingsGate {
    fun canProceed(): Boolean
}
