package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import java.text.DateFormatSymbols;

/**
 * The months of a standing order, in calendar order; the server sends and takes the constant names.
 */
public enum StandingOrderRecurrenceFrequencyMonths {

    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

    /**
     * The month's name in the default locale.
     */
    public String getMonth() {
        return new DateFormatSymbols().getMonths()[ordinal()];
    }
}
