/*
 * Groups MutationItem objects into day sections for a sectioned list. getSection parses an item's
 * compact transactionDate string into a MutationDate key. isSameSection turns both items' dates
 * into calendars and compares them by day.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import com.eldevex.icelibs.ui.adapter.section.SectionGrouper;

import java.util.Date;

import util.device5.DateUtils2;

/**
 * <p>Grouper/Splitter for mutation dates</p>
 */
public class MutationDateSection extends SectionGrouper<MutationDate, MutationItem> {

    @Override
    protected MutationDate getSection(MutationItem item) {
        if (item == null) {
            return null;
        }

        Date groupingDate = DateUtils2.parseCompactDate(item.transactionDate);
        return new MutationDate(groupingDate);
    }

    @Override
    protected boolean isSameSection(MutationItem item0, MutationItem item1) {
        // Two null items count as the same section, while a null item and a non-null item count as
        // different ones.
        if (item0 == null) {
            return item1 == null;
        } else if (item1 == null) {
            return false;
        }
        // Compares calendar days only, so any time parts in the parsed dates do not split two
        // items.
        return com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2.isSameDay(
                DateUtils2.compactDateToCalendar(item0.transactionDate),
                DateUtils2.compactDateToCalendar(item1.transactionDate)
        );
    }
}
