package com.calrinor.nl.mobile.payments.shared.session.data.domain;

/**
 * The {@link ChangeProfileOptionFlow} enum is used to distinguish the different flows in the profile options flow.
 *
 */
public enum ChangeProfileOptionFlow {
    /**
     * Tells which entry point started the profile options flow.
     */
    MAIN_FLOW,
    INVESTMENT_LINK_FLOW,
    SECONDARY_LOGIN_FLOW
}
