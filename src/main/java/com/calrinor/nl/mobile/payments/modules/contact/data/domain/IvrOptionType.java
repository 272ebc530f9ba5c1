package com.calrinor.nl.mobile.payments.modules.contact.data.domain;

/**
 * One IVR contact option: the code that opens its Mocca sheet, its title, phone number and
 * opening hours, with the alert texts for authenticated users and bank mail.
 */
public class IvrOptionType {

    private final String code;
    private final String title;
    private final String phoneNumber;
    private final String alertAuth;
    private final String bankMail;
    private final String subtitle;

    public IvrOptionType(String code, String title, String phoneNumber, String alertAuth, String bankMail, String subtitle) {
        this.code = code;
        this.title = title;
        this.phoneNumber = phoneNumber;
        this.alertAuth = alertAuth;
        this.bankMail = bankMail;
        this.subtitle = subtitle;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
