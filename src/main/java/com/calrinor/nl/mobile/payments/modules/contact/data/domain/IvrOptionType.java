package com.calrinor.nl.mobile.payments.modules.contact.data.domain;

/**
 * The phone contact option of an IVR menu item, built from its configured strings. Any value may
 * be null.
 */
public class IvrOptionType {

    private final String context;
    private final String title;
    private final String phoneNumber;
    private final String alertAuth;
    private final String bankMail;
    private final String openingHours;

    public IvrOptionType(String context, String title, String phoneNumber, String alertAuth, String bankMail, String openingHours) {
        this.context = context;
        this.title = title;
        this.phoneNumber = phoneNumber;
        this.alertAuth = alertAuth;
        this.bankMail = bankMail;
        this.openingHours = openingHours;
    }

    public String getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getOpeningHours() {
        return openingHours;
    }
}
