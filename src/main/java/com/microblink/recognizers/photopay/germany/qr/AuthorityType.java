package com.microblink.recognizers.photopay.germany.qr;

/**
 * Enumeration of possible authority types that can be found in German QR code.
 */
public enum AuthorityType {
    /**
     * Standard "single payment" type authority
     */
    SINGLE_PAYMENT,

    /**
     * SEPA variant of the "single payment" type authority
     */
    SINGLE_PAYMENT_SEPA,

    /**
     * Standard "single direct debit" type authority
     */
    SINGLE_DIRECT_DEBIT,

    /**
     * SEPA variant of the "single direct debit" type authority
     */
    SINGLE_DIRECT_DEBIT_SEPA,

    /**
     * Standard "periodic single payment" type authority
     */
    PERIODIC_SINGLE_PAYMENT,

    /**
     * SEPA variant of the "periodic single payment" type authority
     */
    PERIODIC_SINGLE_PAYMENT_SEPA,

    /**
     * "Contact" format type authority
     */
    CONTACT,

    /**
     * "Contact_v2" format type authority
     */
    CONTACT_V2,
}
