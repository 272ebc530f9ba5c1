package com.microblink.recognizers.photopay.germany.qr;

/**
 * Enumeration of possible periodic payment time unit types.
 */
public enum PeriodicTimeUnit {

    /**
     * Periodic payment time unit is set to monthly
     */
    MONTHLY,

    /**
     * Periodic payment time unit is set to weekly
     */
    WEEKLY,
}
