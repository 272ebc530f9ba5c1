package com.calrinor.nl.mobile.payments.modules.contact.data.domain;

/**
 * No setters, so type and value are fixed at construction, nulls included.
 */
public class IvrMenuItem {

    private IvrOption type;
    private String value;


    public IvrMenuItem(IvrOption type, String value) {
        this.type = type;
        this.value = value;
    }


    public IvrOption getType() {
        return type;
    }


    public String getValue() {
        return value;
    }

}
