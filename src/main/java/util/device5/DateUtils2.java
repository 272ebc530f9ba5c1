package util.device5;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import util.log.Logger;

public class DateUtils2 {
    private static final String TAG = "util.eg.i";

    private static final TimeZone AMSTERDAM_TIME_ZONE = TimeZone.getTimeZone("Europe/Amsterdam");

    /**
     * Parses an RFC 1123 date such as "Sun, 06 Nov 1994 08:49:37 GMT". Locale.US keeps English day
     * and month names parseable whatever the device language is. A fresh formatter per call means
     * no SimpleDateFormat is shared between threads, which matters because that class is not
     * thread-safe.
     */
    public static Date parseRfc1123(final String dateFormat) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        return formatter.parse(dateFormat);
    }

    /**
     * Builds a pattern with quoted dashes that matches strings like "2024-01-31". The formatter
     * uses the device's default time zone until a caller sets another.
     */
    private static SimpleDateFormat createDateFormat() {
        final String DATE_PATTERN = "yyyy'-'MM'-'dd";

        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
    }

    private static SimpleDateFormat createAmsterdamDateFormat() {
        final SimpleDateFormat simpleDateFormat = createDateFormat();
        simpleDateFormat.setTimeZone(AMSTERDAM_TIME_ZONE);
        return simpleDateFormat;
    }

    /**
     * Parses a date in 'yyyy-MM-dd' format to milliseconds, using the default
     * time zone.
     *
     * @throws ParseException If the date could not be parsed.
     */
    @NotNull
    public static String dateToMillisString(@NotNull final String dateString) throws ParseException {
        // Returns midnight of that date in the device zone as a decimal string. For example,
        // "2024-01-01" gives "1704067200000" when the zone is UTC.
        return String.valueOf(createDateFormat().parse(dateString).getTime());
    }

    /**
     * Parses a date in 'yyyy-MM-dd' format to milliseconds, using the timezone
     * of Amsterdam.
     *
     * @throws ParseException If the date could not be parsed.
     */
    public static long parseAmsterdamDateMillis(@NotNull final String dateString) throws ParseException {
        // Returns midnight in Amsterdam. For example, "2024-01-01" gives 1704063600000, one hour
        // before UTC midnight because of winter time (UTC+1).
        return createAmsterdamDateFormat().parse(dateString).getTime();
    }

    /**
     * Parses a date in 'yyyyMMdd' format to milliseconds.
     *
     * @throws ParseException If the date could not be parsed.
     */
    public static long parseCompactDateMillis(@NotNull final String dateString) throws ParseException {
        // Uses the device's default zone and locale, unlike the Amsterdam variants above.
        return new SimpleDateFormat("yyyyMMdd").parse(dateString).getTime();
    }

    /**
     * Reformats a date in 'yyyyMMdd' format to 'dd-MM-yyyy' format.
     */
    @NotNull
    public static String reformatCompactDate(@NotNull final String dateString) {
        // Needs at least eight characters, otherwise substring throws
        // StringIndexOutOfBoundsException. Anything past the eighth character is dropped, so
        // "20240131" becomes "31-01-2024".
        return dateString.substring(6,8) + "-" + dateString.substring(4,6) + "-" + dateString.substring(0,4);
    }

    /**
     * Parses a date in 'yyyyMMdd' format to a {@link Date} using the 'Europe/Amsterdam' time zone.
     *
     * @return the parsed date, or null if the date could not be parsed.
     */
    @Nullable
    public static Date parseCompactDate(@NotNull final String dateString) {
        // This goes through reformatCompactDate, so strings shorter than eight characters throw
        // instead of returning null.
        final String parsedDate = reformatCompactDate(dateString);

        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        simpleDateFormat.setTimeZone(AMSTERDAM_TIME_ZONE);

        Date date = null;
        try {
            date = simpleDateFormat.parse(parsedDate);
        } catch (final ParseException ignored) {
            //no log output required
        }

        return date;
    }

    /**
     * Parses a date in 'yyyyMMdd' format to a {@link Calendar} instance using the 'Europe/Amsterdam' time zone. If there is a problem with the date format the current system time is returned as {@link Calendar} instance.
     *
     * @param dateString Date string in 'yyyyMMdd' format.
     *
     * @return {@link Calendar} instance.
     */
    @NotNull
    public static Calendar compactDateToCalendar(@NotNull final String dateString) {
        final Date date = parseCompactDate(dateString);

        // The calendar starts at the current time and is only overwritten when parsing succeeded.
        // It keeps the device's default zone, so its fields show the Amsterdam midnight in local
        // time.
        final Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTimeInMillis(date.getTime());
        }

        return calendar;
    }

    @NotNull
    public static String translateMonthName(@NotNull final String input, @NotNull final Locale locale) {
        // Reads the name in English and writes it in the target locale, so "March" with Dutch
        // gives "maart". Only the month reaches the "MMMM" output.
        final SimpleDateFormat originalFormat = new SimpleDateFormat("MMMM", new Locale("EN"));
        final SimpleDateFormat newFormat = new SimpleDateFormat("MMMM", locale);

        final String result;
        try {
            result = newFormat.format(originalFormat.parse(input));
        } catch (final ParseException e) {
            // On failure the input is returned unchanged, so callers always get a string back.
            Logger.error(TAG, "Error parsing month: " + e);
            return input;
        }

        return result;
    }
}
