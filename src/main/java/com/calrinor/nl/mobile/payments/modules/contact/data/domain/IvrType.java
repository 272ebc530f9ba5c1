/*
 * Turns IVR type strings from data into enum constants by comparing with each constant's code,
 * ignoring case, and falling back to OTHER.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.domain;

public enum IvrType {

    LIST("list"),
    PHONE("number"),
    WEB_PAGE("web"),
    BANKMAIL("bankmail"),
    EMAIL("mail"),
    FAQ("faq"),
    OTHER("other");

    private final String type;


    IvrType(String type) {
        this.type = type;
    }


    /**
     * Matching is by code, not constant name: "WEB" gives WEB_PAGE, while "phone" gives OTHER
     * because PHONE's code is "number"; null also gives OTHER.
     */
    public static IvrType fromString(String string) {
        if (string != null) {
            for (IvrType type : IvrType.values()) {
                if (string.equalsIgnoreCase(type.type)) {
                    return type;
                }
            }
        }

        return OTHER;
    }

}
