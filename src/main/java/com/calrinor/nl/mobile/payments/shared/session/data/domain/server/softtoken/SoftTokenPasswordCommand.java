/*
 * Soft-token password commands, each tied to a fixed integer code (4, 5, 6) held in the public
 * value field.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain.server.softtoken;

public enum SoftTokenPasswordCommand {

    SOFTTOKEN_PASSWORD_COMMAND_CREATE_SOFTTOKEN(4),
    SOFTTOKEN_PASSWORD_COMMAND_SET_PASSWORD(5),
    SOFTTOKEN_PASSWORD_COMMAND_VERIFY_PASSWORD(6);

    public int value = 0;

    SoftTokenPasswordCommand(int value) {
        this.value = value;
    }
}
