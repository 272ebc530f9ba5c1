/*
 * Formats timestamps and dates for display in the Europe/Amsterdam zone, and decides whether a
 * date is today or yesterday by the server clock rather than the device clock. Public format
 * methods each build a fresh SimpleDateFormat from a factory, so no formatter instance is shared
 * between calls or threads. The relative helpers go through isToday and isYesterday, which resolve
 * an HttpConnectionManager through Koin on every call and read its server date. isSameDay then
 * compares era, year and day of year in Amsterdam time. Language-aware variants take their locale
 * from LocaleUtils, and the rest use the device default locale.
 */
package com.calrinor.nl.mobile.payments.shared.session.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import com.calrinor.nl.mobile.payments.R;
import util.parcel.CollectionUtils;

public final class DateUtils2 {

    /**
     * Shared by every calendar and formatter here except compactDateFormat, so a day boundary
     * falls at Amsterdam midnight whatever the device zone is.
     */
    private static final TimeZone AMSTERDAM_TIME_ZONE = TimeZone.getTimeZone("Europe/Amsterdam");

    /**
     * Current device time seen through Amsterdam fields; unlike getServerCalendar, it does not use
     * the server clock.
     */
    public static Calendar getCalendar() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(AMSTERDAM_TIME_ZONE);
        return calendar;
    }

    /**
     * Prints "d MMM" with no year, e.g. "5 Mar" in an English locale.
     */
    public static String formatDayMonth(long pTimestamp) {
        final SimpleDateFormat format = dayMonthFormat();
        return format.format(new Date(pTimestamp));
    }

    public static String formatYear(long pTimestamp) {
        final SimpleDateFormat format = yearFormat();
        return format.format(new Date(pTimestamp));
    }

    /**
     * Passes no language or context, so today becomes the TODAY resource of pResources and other
     * dates use the default locale.
     */
    public static String formatDate(Resources pResources, long pTimestamp) {
        return formatDateForLanguage(pResources, pTimestamp, null, null);
    }

    /**
     * Today wins over any date. With both a context and a language, the TODAY string comes in that
     * language; otherwise it comes from pResources, which must then be non-null. Other dates print
     * as "d MMM yyyy" in the language's locale, or in the default locale when pLanguage is null.
     * pContext is read only in the today branch.
     */
    public static String formatDateForLanguage(Resources pResources, long pTimestamp, Language pLanguage, Context pContext) {

        if (isToday(pTimestamp)) {
            if (pContext != null && pLanguage != null) {
                return LocaleUtils.getLocalizedString(pContext, pLanguage, R.string.TODAY);
            } else {
                return pResources.getString(R.string.TODAY);
            }
        }

        final Date date = new Date(pTimestamp);
        if (pLanguage != null) {
            Locale locale = LocaleUtils.getLocale(pLanguage);
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy", locale);
            format.setTimeZone(AMSTERDAM_TIME_ZONE);
            return format.format(date);
        } else {
            final SimpleDateFormat format = dayDateFormat();
            return format.format(date);
        }
    }

    public static String formatDateTime(long pTimestamp) {
        final SimpleDateFormat format = dateTimeFormat();
        return format.format(new Date(pTimestamp));
    }

    /**
     * Despite the name, prints the date alone as "d MMM yyyy", with no time.
     */
    public static String formatDateTimeLocal(long pTimestamp) {
        final SimpleDateFormat format = dayDateFormat();
        return format.format(new Date(pTimestamp));
    }

    /**
     * Prints both date and time as "d MMM yyyy, HH:mm", the same output as formatDateTime.
     */
    public static String formatShortDate(long pTimestamp) {
        final SimpleDateFormat format = dateTimeFormat();
        return format.format(new Date(pTimestamp));
    }

    public static String formatDateOnly(long pTimestamp) {
        final SimpleDateFormat format = dayDateFormat();
        return format.format(new Date(pTimestamp));
    }

    public static String formatTime(long timestamp) {
        final SimpleDateFormat format = timeFormat();
        return format.format(new Date(timestamp));
    }

    public static String formatShortDate(Date pDate) {
        return dayDateFormat().format(pDate);
    }

    public static String formatDateRelative(Resources pResources, Date pDate) {
        return formatDateRelativeDefault(pResources, pDate).toString();
    }

    /**
     * Starts with the TODAY or YESTERDAY resource, or with "d MMM yyyy", then adds a space and
     * "HH:mm". A date at 14:05 Amsterdam time today yields the TODAY string followed by " 14:05".
     */
    public static String formatDateTimeRelative(Resources resources, Date date) {
        final StringBuilder dateTimeString = new StringBuilder("");
        if (isToday(date.getTime())) {
            dateTimeString.append(resources.getString(R.string.TODAY));
        } else if (isYesterday(date.getTime())) {
            dateTimeString.append(resources.getString(R.string.YESTERDAY));
        } else {
            SimpleDateFormat dayDateFormat = DateUtils2.dayDateFormat();
            dateTimeString.append(dayDateFormat.format(date));
        }
        return dateTimeString.append(" ").append(DateUtils2.timeFormat().format(date)).toString();
    }

    public static String formatDayDate(long pTimestamp) {
        SimpleDateFormat format = dayDateFormat();
        return format.format(new Date(pTimestamp));
    }

    /**
     * Prints "yyyyMMdd", so 5 March 2024 becomes "20240305". No zone is set on this formatter, so
     * the JVM default zone decides which day is printed.
     */
    public static String formatCompactDate(long pTimestamp) {
        SimpleDateFormat format = compactDateFormat();
        return format.format(new Date(pTimestamp));
    }

    public static SpannableStringBuilder formatDateRelativeBold(Resources pResources, Date pDate) {
        final String relativeDate = formatDateRelativeDefault(pResources, pDate).toString();

        final SpannableStringBuilder returnSpan = new SpannableStringBuilder();
        returnSpan.append(relativeDate);
        // SPAN_INCLUSIVE_INCLUSIVE makes text later inserted at either end of the span bold as
        // well.
        returnSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, returnSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return returnSpan;
    }

    private static String formatDateRelativeDefault(Resources pResources, Date pDate) {
        return formatDateRelativeWith(pResources, pDate, dayDateFormat());
    }

    /**
     * Checks today first, then yesterday, both against the server date; only other dates reach the
     * caller's dateFormat.
     */
    public static String formatDateRelativeWith(Resources pResources, Date pDate,
            SimpleDateFormat dateFormat) {

        final String relativeDate;
        if (DateUtils2.isToday(pDate.getTime())) {
            relativeDate = pResources.getString(R.string.TODAY);
        } else if (DateUtils2.isYesterday(pDate.getTime())) {
            relativeDate = pResources.getString(R.string.YESTERDAY);
        } else {
            relativeDate = dateFormat.format(pDate);
        }
        return relativeDate;
    }

    /**
     * Gives the same text as formatDateRelative, but inside a SpannableStringBuilder with no span
     * yet, so callers can add their own styling.
     */
    public static SpannableStringBuilder formatDateRelativeSpannable(Resources pResources, Date pDate) {
        final String relativeDate = formatDateRelativeDefault(pResources, pDate).toString();

        final SpannableStringBuilder returnSpan = new SpannableStringBuilder();
        returnSpan.append(relativeDate);

        return returnSpan;
    }

    /**
     * Full month name ("MMMM") in Amsterdam time, localised by pLanguage, or by the default locale
     * when pLanguage is null.
     */
    public static String formatMonthName(long pTimestamp, Language pLanguage) {
        final Date date = new Date(pTimestamp);
        if (pLanguage != null) {
            Locale locale = LocaleUtils.getLocale(pLanguage);
            SimpleDateFormat format = new SimpleDateFormat("MMMM", locale);
            format.setTimeZone(AMSTERDAM_TIME_ZONE);
            return format.format(date);
        } else {
            final SimpleDateFormat format = new SimpleDateFormat("MMMM", Locale.getDefault());
            format.setTimeZone(AMSTERDAM_TIME_ZONE);
            return format.format(date);
        }
    }

    /**
     * The calendar uses the default zone, but the formatter prints in Amsterdam time. "-" is
     * returned when CollectionUtils.isEmpty reports the formatted text as empty.
     */
    public static String formatDayMonthTime(long pTimestamp) {
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(pTimestamp);
        cal1.set(Calendar.SECOND, 0);

        final String cal1String = dayMonthTimeFormat().format(cal1.getTime());

        return CollectionUtils.isEmpty(cal1String) ? "-" : cal1String;
    }

    public static String formatDayMonthYear(long pTimestamp) {

        final Date date = new Date(pTimestamp);
        final SimpleDateFormat format = dayMonthYearFormat();
        return format.format(date);
    }

    /**
     * Compares the timestamp's Amsterdam day with the server's current Amsterdam day, so a device
     * clock set to another date does not change the result.
     */
    public static boolean isToday(long pDate) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(AMSTERDAM_TIME_ZONE);
        calendar.setTimeInMillis(pDate);

        final Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeZone(AMSTERDAM_TIME_ZONE);

        // Resolved from Koin on every call with a named qualifier; getServerDate must return a
        // non-null Date, or getTime throws.
        HttpConnectionManager httpConnectionManager = KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named(
                "AbnHttpConnectionManager"));
        todayCalendar.setTimeInMillis(httpConnectionManager.getServerDate().getTime());

        return isSameDay(calendar, todayCalendar);
    }

    public static String formatDateTime(Date date) {
        return dateTimeFormat().format(date);
    }

    /**
     * Puts the time first and the date after it: "HH:mm, d MMM yyyy".
     */
    public static String formatTimeDateTime(long date) {
        return timeDateFormat().format(new Date(date));
    }

    /**
     * Returns the start of the server's current day, in Amsterdam time, as epoch millis.
     */
    public static long getServerDayStartMillis() {
        HttpConnectionManager httpConnectionManager = KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named(
                "AbnHttpConnectionManager"));
        Date serverDate = httpConnectionManager.getServerDate();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(AMSTERDAM_TIME_ZONE);
        calendar.setTime(serverDate);

        // clear time fields
        calendar.clear(Calendar.AM_PM);
        // AM_PM and both hour fields are cleared so that none of them can be used to rebuild the
        // hour. With every time field unset, getTimeInMillis resolves to midnight: server time
        // 14:35:12.500 on 3 May becomes 00:00:00.000 on 3 May, Amsterdam time.
        calendar.clear(Calendar.HOUR);
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        return calendar.getTimeInMillis();
    }

    /**
     * Server's current instant in a new Amsterdam-zoned Calendar that the caller may change
     * freely.
     */
    public static Calendar getServerCalendar() {
        HttpConnectionManager httpConnectionManager = KoinJavaComponent.get(HttpConnectionManager.class,
                QualifierKt.named("AbnHttpConnectionManager"));
        Date serverDate = httpConnectionManager.getServerDate();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(AMSTERDAM_TIME_ZONE);
        calendar.setTime(serverDate);

        return calendar;
    }

    /**
     * Steps the server date back one day with Calendar.add, which rolls over month and year
     * boundaries (1 March becomes 28 or 29 February). It then compares days through isSameDay in
     * Amsterdam time.
     */
    public static boolean isYesterday(long pDate) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pDate);

        final Calendar todayCalendar = Calendar.getInstance();

        HttpConnectionManager httpConnectionManager = KoinJavaComponent.get(
                HttpConnectionManager.class, QualifierKt.named(
                        "AbnHttpConnectionManager"));

        todayCalendar.setTimeInMillis(httpConnectionManager.getServerDate().getTime());
        todayCalendar.add(Calendar.DATE, -1);

        return isSameDay(calendar, todayCalendar);
    }

    /**
     * Two nulls count as the same day, and a non-null pDate1 with a null pDate2 throws
     * NullPointerException. Both arguments get their zone set to Amsterdam; each keeps its
     * instant, but the fields callers read afterwards change.
     */
    public static boolean isSameDay(Calendar pDate1, Calendar pDate2) {
        if (pDate1 == null) {
            return pDate2 == null;
        }

        pDate1.setTimeZone(AMSTERDAM_TIME_ZONE);
        pDate2.setTimeZone(AMSTERDAM_TIME_ZONE);
        return pDate1.get(Calendar.ERA) == pDate2.get(Calendar.ERA) && pDate1.get(Calendar.YEAR) == pDate2.get(Calendar.YEAR) && pDate1
                .get(Calendar.DAY_OF_YEAR) == pDate2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Orders two timestamps by Amsterdam calendar day: 0 for the same day, 1 when date1's day is
     * later and -1 when it is earlier.
     */
    public static int compareDays(long date1, long date2) {
        final Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(date1);

        final Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(date2);

        if (isSameDay(calendar1, calendar2)) {
            return 0;
        }
        // isSameDay has already moved both calendars to Amsterdam time, so these are Amsterdam
        // fields. The result is 1 when date1's era and year are at least date2's, except for an
        // earlier day in the same year. 5 Mar 2024 against 1 Mar 2024 compares day 65 with day 61,
        // so gives 1. 1 Jan 2025 against 31 Dec 2024 passes on the year, so gives 1. 1 Mar 2024
        // against 5 Mar 2024 gives -1.
        if (calendar1.get(Calendar.ERA) >= calendar2.get(Calendar.ERA)
                && calendar1.get(Calendar.YEAR) >= calendar2.get(Calendar.YEAR)
                && !(calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) < calendar2.get(Calendar.DAY_OF_YEAR))) {
            return 1;
        }
        return -1;
    }

    /**
     * Public, so callers can pass it to formatDateRelativeWith. Prints "d MMM yyyy" in the default
     * locale, e.g. "5 Mar 2024".
     */
    public static SimpleDateFormat dayDateFormat() {
        final SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        format.setTimeZone(AMSTERDAM_TIME_ZONE);
        return format;
    }

    /**
     * Prints the weekday and the full month name as "EEEE d MMMM yyyy", in Amsterdam time.
     */
    public static SimpleDateFormat weekdayDateFormat() {
        final SimpleDateFormat format = new SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault());
        format.setTimeZone(AMSTERDAM_TIME_ZONE);
        return format;
    }

    /**
     * Like the other zoned factories, returns a new formatter in the default locale on each call,
     * so callers may change it without affecting anyone else.
     */
    private static SimpleDateFormat dateTimeFormat() {
        final SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault());
        sdf.setTimeZone(AMSTERDAM_TIME_ZONE);
        return sdf;
    }

    private static SimpleDateFormat timeFormat() {
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(AMSTERDAM_TIME_ZONE);
        return format;
    }

    private static SimpleDateFormat timeDateFormat() {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm, d MMM yyyy", Locale.getDefault());
        sdf.setTimeZone(AMSTERDAM_TIME_ZONE);
        return sdf;
    }

    private static SimpleDateFormat compactDateFormat() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    }

    private static SimpleDateFormat dayMonthTimeFormat() {
        final SimpleDateFormat sdf = new SimpleDateFormat("d MMM, HH:mm", Locale.getDefault());
        sdf.setTimeZone(AMSTERDAM_TIME_ZONE);
        return sdf;
    }

    private static SimpleDateFormat yearFormat() {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
        format.setTimeZone(AMSTERDAM_TIME_ZONE);
        return format;
    }

    private static SimpleDateFormat dayMonthYearFormat() {
        final SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        format.setTimeZone(AMSTERDAM_TIME_ZONE);
        return format;
    }

    private static SimpleDateFormat dayMonthFormat() {
        final SimpleDateFormat format = new SimpleDateFormat("d MMM", Locale.getDefault());
        format.setTimeZone(AMSTERDAM_TIME_ZONE);
        return format;
    }

}
