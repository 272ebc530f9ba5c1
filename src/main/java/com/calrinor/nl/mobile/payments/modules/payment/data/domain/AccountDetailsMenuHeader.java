package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

/**
 * Header of a section in the account details menu, naming the section by a title string resource.
 */
public class AccountDetailsMenuHeader {

    private final int titleResId;

    public AccountDetailsMenuHeader(final int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
