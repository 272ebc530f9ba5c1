package com.calrinor.nl.mobile.payments.modules.registration.data.domain;

/**
 * Represents the various outcomes of the registration process.
 */
public enum RegistrationResult {

    REGISTRATION_ONLY_SUCCESS,

    FULL_SUCCESS,

    FULL_SUCCESS_OUTDATED_APP,

    FULL_SUCCESS_OUTDATED_OS,

    /**
     * This is the only outcome here whose name does not mark a success.
     */
    OS_BLOCKED,

    FULL_SUCCESS_OUTDATED_APP_AND_OS
}
