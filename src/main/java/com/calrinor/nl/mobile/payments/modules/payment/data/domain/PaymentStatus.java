/*
 * Names payment statuses, each with a string value that toString also returns.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

public enum PaymentStatus {

    PROGRESS("INPROGRESS"),

    REJECTED("REJECTED"),

    SCHEDULED("SCHEDULED");

    private final String type;

    PaymentStatus(final String type) {
        this.type = type;
    }

    /**
     * Compares against the constant name ignoring case, so "rejected" gives REJECTED. Null or
     * unknown text gives PROGRESS.
     */
    public static PaymentStatus parse(String s) {
        for (PaymentStatus status : values()) {
            if (status.name().equalsIgnoreCase(s)) {
                return status;
            }
        }
        return PROGRESS;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type;
    }
}
