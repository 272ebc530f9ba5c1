/*
 * Names three categories of account mutations: booked transactions, in-progress with rejected, and
 * scheduled with standing orders.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

public enum MutationType {

    TRANSACTIONS, IN_PROGRESS_AND_REJECTED, SCHEDULED_AND_STANDING;

}
