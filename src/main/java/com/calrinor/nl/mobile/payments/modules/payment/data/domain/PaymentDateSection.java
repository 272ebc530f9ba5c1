/*
 * Supplies the SectionGrouper with a MutationDate key per payment and a same-day test, both built
 * from the payment's dateMillis.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import java.util.Calendar;
import java.util.Date;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationDate;
import com.eldevex.icelibs.ui.adapter.section.SectionGrouper;

/**
 * Groups payments into sections by calendar day.
 */
public class PaymentDateSection extends SectionGrouper<MutationDate, Payment> {

    public PaymentDateSection() {
        super();
    }

    /**
     * A null payment gets a null section key.
     */
    @Override
    protected MutationDate getSection(Payment t) {
        if (t == null) return null;
        final Date date = new Date(t.dateMillis);
        return new MutationDate(date);
    }

    /**
     * Two nulls count as one section, and a single null never matches. Days are compared by year
     * and day of year in the device's default time zone, so 23:59 and 00:01 on the next day fall
     * in different sections.
     */
    @Override
    protected boolean isSameSection(Payment t1, Payment t2) {
        if (t1 == null) {
            return t2 == null;
        }
        if (t2 == null) {
            return false;
        }
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(t1.dateMillis);
        final Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(t2.dateMillis);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }
}
