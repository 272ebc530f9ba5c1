package com.calrinor.nl.mobile.payments.shared.session.data.domain;

/**
 * The {@link AfterLoginAction} enum is used to specify what (if any) action should be performed
 * after a successful log in.
 *
 */
public enum AfterLoginAction {
    /**
     * Chosen action to run once login succeeds; NONE means no follow-up.
     */
    SHOW_DASHBOARD_BANK_MAIL,
    DEVICE_BOUND_SUCCESSFULLY,
    SELECT_HELP_TAB,
    SELECT_SETTINGS_TAB,
    NONE
}
