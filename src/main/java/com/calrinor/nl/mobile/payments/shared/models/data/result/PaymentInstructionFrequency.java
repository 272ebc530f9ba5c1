/*
 * Three units for a payment instruction frequency: month, week and day.
 */
package com.calrinor.nl.mobile.payments.shared.models.data.result;

public enum PaymentInstructionFrequency {
    MONTH,
    WEEK,
    DAY;
}
