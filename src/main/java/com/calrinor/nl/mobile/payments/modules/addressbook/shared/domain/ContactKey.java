/*
 * Immutable wrapper holding one section key string, built from a contact's sortKey.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain;

public class ContactKey {

    private final String value;

    public ContactKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
