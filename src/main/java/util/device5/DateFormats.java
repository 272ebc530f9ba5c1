/*
 * Formats dates in the "EEE, dd MMM yyyy HH:mm:ss z" pattern in GMT with English day and month
 * names, and parses timestamps with a numeric offset into epoch-millisecond strings. Each call
 * builds its own formatter, so no SimpleDateFormat instance is shared between threads.
 */
package util.device5;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateFormats {
    private static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");

    public static String formatHttpDate(Date date, int deviceApiLevel) {
        // API level 26 and up use java.time; older devices fall back to SimpleDateFormat. The
        // java.time path first truncates to whole seconds, which the pattern does not show anyway.
        if (deviceApiLevel >= 26) {
            DateTimeFormatter formatter =
                    DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);

            return formatter.format(ZonedDateTime.ofInstant(
                            Instant.ofEpochSecond(TimeUnit.MILLISECONDS.toSeconds(date.getTime())),
                            ZoneId.of(GMT_ZONE.getID())
                    )
            );
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            formatter.setTimeZone(GMT_ZONE);
            return formatter.format(date);
        }
    }

    /**
     * "Z" expects an offset such as +0000, e.g. "1970-01-01T00:00:01+0000" gives "1000"; text that
     * does not fit throws ParseException.
     */
    public static String parseIsoToMillis(String oldDate) throws ParseException {
        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        isoDateFormat.setTimeZone(GMT_ZONE);
        Date parsedDate = isoDateFormat.parse(oldDate);
        return String.valueOf(parsedDate.getTime());
    }
}
