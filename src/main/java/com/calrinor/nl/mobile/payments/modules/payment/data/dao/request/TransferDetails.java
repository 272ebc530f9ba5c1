/*
 * Holds the account numbers, amount, geo-block status, recurrence frequency and execution date of
 * one transfer as plain strings, set and read through accessors. No value is parsed, checked or
 * converted, so each setter stores whatever it gets, null included.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.request;

public class TransferDetails {

    private String orderingAccountNumber;
    private String counterAccountNumber;
    /**
     * The amount is kept as text and is never turned into a number here.
     */
    private String amount;
    private String geoBlockStatus;
    private String recurrenceFrequency;
    /**
     * A String here, whereas the request and result models use a numeric long for execution dates.
     */
    private String executionDate;

    public String getOrderingAccountNumber() {
        return orderingAccountNumber;
    }

    public void setOrderingAccountNumber(String orderingAccountNumber) {
        this.orderingAccountNumber = orderingAccountNumber;
    }

    public String getCounterAccountNumber() {
        return counterAccountNumber;
    }

    public void setCounterAccountNumber(String counterAccountNumber) {
        this.counterAccountNumber = counterAccountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGeoBlockStatus() {
        return geoBlockStatus;
    }

    public void setGeoBlockStatus(String geoBlockStatus) {
        this.geoBlockStatus = geoBlockStatus;
    }

    public String getRecurrenceFrequency() {
        return recurrenceFrequency;
    }

    public void setRecurrenceFrequency(String recurrenceFrequency) {
        this.recurrenceFrequency = recurrenceFrequency;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }
}
