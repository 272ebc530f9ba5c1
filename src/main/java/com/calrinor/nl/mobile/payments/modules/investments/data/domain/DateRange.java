/*
 * Derives dates from a start timestamp: the first weekday on or after it, a parsed date raised to
 * that weekday, the last day of the following month, and every weekend day between the start and
 * that end. The two calendar fields are working state that each getWeekendDates call resets, so
 * calls on one instance should not overlap.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.DatePage;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import util.format3.MoneyFormatter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateRange {

    private final long startTime;
    private final String dateString;
    private Calendar startCalendar = DateUtils2.getCalendar();
    private final boolean includeToday;
    private Calendar endCalendar = DateUtils2.getCalendar();

    public DateRange(long startTime, boolean includeToday, String dateString) {
        this.includeToday = includeToday;
        this.dateString = dateString;
        this.startTime = startTime;
    }

    /**
     * Moves one day forward unless includeToday is set, then moves a Saturday to Monday (+2) or a
     * Sunday to Monday (+1), keeping startTime's time of day. For example, a Friday with
     * includeToday false becomes Saturday, then Monday. Only weekends are skipped.
     */
    public long getNextBusinessDay() {
        Calendar calendar = DateUtils2.getCalendar();
        calendar.setTimeInMillis(startTime);

        if (!includeToday) {
            calendar.add(Calendar.DATE, 1);
        }

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            calendar.add(Calendar.DATE, 2);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            calendar.add(Calendar.DATE, 1);
        }

        return calendar.getTimeInMillis();
    }

    /**
     * A missing or unparseable dateString, or a date earlier than the next business day, falls
     * back to getNextBusinessDay.
     */
    public long getDateMillis() {
        if (dateString == null) {
            return getNextBusinessDay();
        }

        try {
            DateFormat sdf = MoneyFormatter.createDateFormat();
            Date orderDate = sdf.parse(dateString);
            if (orderDate.getTime() < getNextBusinessDay()) {
                return getNextBusinessDay();
            }
            return orderDate.getTime();
        } catch (ParseException e) {
            return getNextBusinessDay();
        }
    }

    /**
     * Adding two months, setting day 1 and stepping back one day gives midnight on the last day of
     * the month after startTime's month. For example, 15 Jan becomes 15 Mar, then 1 Mar, then 28
     * or 29 Feb.
     */
    public long getEndOfPeriod() {
        Calendar calendar = DateUtils2.getCalendar();
        calendar.setTimeInMillis(startTime);
        calendar.add(Calendar.MONTH, 2);
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public DatePage getWeekendDates() {
        DatePage page = new DatePage();
        startCalendar.setTimeInMillis(startTime);
        endCalendar.setTimeInMillis(getEndOfPeriod());
        List<Date> dates = new ArrayList<>();

        // The isSameDay check keeps the end day itself. On that day startCalendar still carries
        // startTime's time of day, so it is later than the midnight end and before() alone would
        // stop early.
        while (startCalendar.before(endCalendar) || DateUtils2.isSameDay(startCalendar, endCalendar)) {
            if (startCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                    || startCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                dates.add(new Date(startCalendar.getTimeInMillis()));
            }

            startCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        page.dates = dates;
        return page;
    }
}
