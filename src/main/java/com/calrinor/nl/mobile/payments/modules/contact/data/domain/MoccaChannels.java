package com.calrinor.nl.mobile.payments.modules.contact.data.domain;

/**
 * Contact channels. Each wire string equals its constant's name.
 */
public enum MoccaChannels {

    /**
     * Channel enables communication between a visitor and an agent in real time.
     */
    PHONE_INBOUND("PHONE_INBOUND"),

    /**
     * Channel enables communication between an agent and visitor in real time.
     */
    PHONE_OUTBOUND("PHONE_OUTBOUND"),


    /**
     * Channel enables communication between a visitor and an agent in real time using chat.
     */
    CHAT("CHAT"),

    ALL("ALL");

    private final String value;

    MoccaChannels(String value) {
        this.value = value;
    }

    /**
     * Returns the wire string, for example "PHONE_INBOUND".
     */
    public String getValue() {
        return value;
    }
}
