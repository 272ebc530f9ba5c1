/*
 * Names how often a standing order recurs. Each frequency maps to a plural string resource for
 * display and to a Calendar field for date arithmetic, and fromValue turns text back into a
 * constant.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.R;

import java.util.Calendar;

public enum StandingOrderRecurrenceFrequency {

    ONCE(R.plurals.payment_label_scheduleFrequencyOneTime),
    DAY(R.plurals.payment_label_scheduleFrequencyDay),
    WEEK(R.plurals.payment_label_scheduleFrequencyWeek),
    MONTH(R.plurals.payment_label_scheduleFrequencyMonth),
    END_OF_MONTH(R.plurals.payment_label_scheduleFrequencyEndOfMonth);

    /**
     * Holds a plurals resource id, so it must be resolved with getQuantityString rather than
     * getString.
     */
    private int titleResId;

    StandingOrderRecurrenceFrequency(int titleResId) {

        this.titleResId = titleResId;
    }

    /**
     * Every constant, END_OF_MONTH too, picks the plural form for quantity, e.g. MONTH with 3 uses
     * the "other" form in English.
     */
    public String getText(final Context context, int quantity) {

        return context.getResources().getQuantityString(titleResId, quantity);
    }

    /**
     * Returns StandingOrderRecurrenceFrequency from its value
     *
     * @param text value of StandingOrderRecurrenceFrequency
     * @return StandingOrderRecurrenceFrequency
     */
    public static StandingOrderRecurrenceFrequency fromValue(String text) {

        // Null or empty text returns null without looping. Otherwise the constant name is matched
        // ignoring case, so "end_of_month" gives END_OF_MONTH and "monthly" gives null.
        if (!TextUtils.isEmpty(text)) {
            for (StandingOrderRecurrenceFrequency frequency : StandingOrderRecurrenceFrequency.values()) {
                if (text.equalsIgnoreCase(frequency.name())) {
                    return frequency;
                }
            }
        }
        return null;
    }

    /**
     * END_OF_MONTH shares the MONTH field, and ONCE falls to the default DAY_OF_MONTH along with
     * DAY.
     */
    public int getCalendarField() {
        switch (this) {
            case MONTH:
            case END_OF_MONTH:
                return Calendar.MONTH;

            case WEEK:
                return Calendar.WEEK_OF_YEAR;

            case DAY:
            default:
                return Calendar.DAY_OF_MONTH;
        }
    }
}
