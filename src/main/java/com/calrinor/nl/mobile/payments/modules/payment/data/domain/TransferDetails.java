/*
 * A mutable value holder for a transfer's name, account number, reference, date and note, all kept
 * as plain strings with no validation or parsing. Equality and hashing cover all five fields, so
 * two instances with the same text compare equal.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import java.util.Objects;

public class TransferDetails {
    private String name;

    private String accountNumber;

    private String reference;

    private String date;

    private String note;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TransferDetails that = (TransferDetails) o;
        // Each field is compared with Objects.equals, so two null values match. Any difference in
        // case or whitespace makes the instances unequal.
        return Objects.equals(name, that.name) &&
                Objects.equals(accountNumber, that.accountNumber) &&
                Objects.equals(reference, that.reference) &&
                Objects.equals(date, that.date) &&
                Objects.equals(note, that.note);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal objects always get equal hash codes.
        return Objects.hash(name, accountNumber, reference, date, note);
    }
}
