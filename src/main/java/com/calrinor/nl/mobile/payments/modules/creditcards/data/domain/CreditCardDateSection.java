/*
 * Groups credit card transactions into sections by calendar day for a sectioned list, using each
 * transaction's epoch-millisecond date. getSection builds the section key and isSameSection
 * decides whether two neighbours share a section.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.data.domain;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationDate;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.eldevex.icelibs.ui.adapter.section.SectionGrouper;

import java.util.Calendar;
import java.util.Date;

public class CreditCardDateSection extends SectionGrouper<MutationDate, CreditCardTransaction> {

    @Override
    protected MutationDate getSection(CreditCardTransaction transaction) {
        if (transaction == null) {
            // A null transaction gets a null section rather than an exception.
            return null;
        }

        Date date = new Date(transaction.date);
        return new MutationDate(date);
    }


    @Override
    protected boolean isSameSection(CreditCardTransaction mutationitem1, CreditCardTransaction mutationitem2) {
        // Two nulls count as the same section; a null against a transaction does not.
        if (mutationitem1 == null) {
            return mutationitem2 == null;
        }

        if (mutationitem2 == null) {
            return false;
        }

        // Calendar.getInstance uses the default time zone, so day boundaries follow the device
        // zone: 23:30 and 00:10 the next day fall into separate sections.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(mutationitem1.date);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(mutationitem2.date);

        return DateUtils2.isSameDay(calendar1, calendar2);
    }

}
