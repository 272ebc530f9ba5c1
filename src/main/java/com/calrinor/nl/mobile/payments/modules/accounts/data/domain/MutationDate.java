/*
 * Wraps one Date as the section key that MutationDateSection builds for a mutation.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import java.util.Date;

public class MutationDate {

    private final Date date;

    public MutationDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
