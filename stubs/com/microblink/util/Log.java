// Stands in for MicroBlink's Log (MicroBlink SDK, not served): "{}" in the message takes the
// arguments in turn; the caller's class names the tag.
package com.microblink.util;

public final class Log {

    private Log() {
    }

    public static void e(Object caller, String message, Object... args) {
        e(caller, null, message, args);
    }

    public static void e(Object caller, Throwable throwable, String message, Object... args) {
        String text = message;
        for (Object arg : args) {
            text = text.replaceFirst("\\{\\}", java.util.regex.Matcher.quoteReplacement(String.valueOf(arg)));
        }
        android.util.Log.e(caller.getClass().getSimpleName(), text, throwable);
    }
}
