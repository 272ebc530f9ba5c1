/*
 * Names the action allowed on a payment, with NONE when no other action applies.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

public enum PaymentAllowedAction {

    CANCEL,
    MODIFY,
    RTRAN,
    NONE;

    /**
     * Matches the constant name ignoring case. Null or unknown text, such as "delete", yields
     * NONE.
     */
    public static PaymentAllowedAction parse(String s) {
        for (PaymentAllowedAction type : values()) {
            if (type.name().equalsIgnoreCase(s)) {
                return type;
            }
        }
        return NONE;
    }

}
