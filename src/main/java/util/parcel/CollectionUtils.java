package util.parcel;

import android.text.TextUtils;

import java.util.Collection;

/**
 * Null-safe helpers for the strings and lists the app compares, joins and shows.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Comma-separated, as query parameters take lists; null gives null. */
    public static String join(Collection<?> values) {
        return values == null ? null : TextUtils.join(",", values);
    }

    public static String truncate(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    /** An instrument name as shown: trimmed, with runs of white space as one space; null stays null. */
    public static String formatName(String name) {
        return name == null ? null : name.trim().replaceAll("\\s+", " ");
    }
}
