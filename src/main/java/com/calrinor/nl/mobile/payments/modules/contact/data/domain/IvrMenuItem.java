/*
 * Immutable pair of an IVR option type and its string value, both set once in the constructor and
 * only read afterward.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.domain;

public class IvrMenuItem {

    private IvrOptionType type;
    private String value;


    public IvrMenuItem(IvrOptionType type, String value) {
        this.type = type;
        this.value = value;
    }


    public IvrOptionType getType() {
        return type;
    }


    public String getValue() {
        return value;
    }

}
