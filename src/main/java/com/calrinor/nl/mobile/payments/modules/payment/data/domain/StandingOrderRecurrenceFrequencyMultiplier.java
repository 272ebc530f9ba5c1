package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

/**
 * How many frequency periods lie between two executions of a standing order; the value is the
 * count itself, one more than the ordinal.
 */
public enum StandingOrderRecurrenceFrequencyMultiplier {

    ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE;

    public int getValue() {
        return ordinal() + 1;
    }

    /**
     * The multiplier with the given count, or null when there is none.
     */
    public static StandingOrderRecurrenceFrequencyMultiplier fromValue(int value) {
        for (StandingOrderRecurrenceFrequencyMultiplier multiplier : values()) {
            if (multiplier.getValue() == value) {
                return multiplier;
            }
        }
        return null;
    }
}
