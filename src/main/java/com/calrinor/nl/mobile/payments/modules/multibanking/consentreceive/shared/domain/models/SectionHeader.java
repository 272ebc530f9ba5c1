package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models;

/**
 * Class to hold the section header value
 */
public class SectionHeader {
    /**
     * Immutable; a header's text cannot change once it has been built.
     */
    private final String value;

    /**
     * Constructor
     * @param value section header value
     */
    public SectionHeader(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
