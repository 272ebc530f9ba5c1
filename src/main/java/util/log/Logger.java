package util.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class contains generic logging utility functions Methods for each
 * level of log, if logging is enabled, it uses corresponding Log functions to
 * print log
 */
public class Logger {

    /**
     * isEnabled always returns false, so each method logs nothing and returns 0.
     */
    public static int verbose(final String tag, final String msg) {
        return isEnabled() ? Log.v(tag, msg) : 0;
    }

    public static int debug(final String tag, final String msg) {
        return isEnabled() ? Log.d(tag, msg) : 0;
    }

    public static int verboseWithThrowable(final String tag, final String msg, final Throwable tr) {
        return isEnabled() ? Log.v(tag, msg, tr) : 0;
    }

    public static int info(final String tag, final String msg) {
        return isEnabled() ? Log.i(tag, msg) : 0;
    }

    public static int warn(final String tag, final String msg) {
        return isEnabled() ? Log.w(tag, msg) : 0;
    }

    public static int warnWithThrowable(final String tag, final String msg, final Throwable tr) {
        return isEnabled() ? Log.w(tag, msg, tr) : 0;
    }

    public static int error(final String tag, final String msg) {
        return isEnabled() ? Log.e(tag, msg) : 0;
    }

    public static int errorWithThrowable(final String tag, final String msg, final Throwable tr) {
        return isEnabled() ? Log.e(tag, msg, tr) : 0;
    }

    /**
     * Builds the stack trace text only when logging is enabled.
     */
    public static void logException(final String tag, final Exception e) {
        if (isEnabled()) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            error(tag, sw.toString());
            pw.close();
        }
    }

    /**
     * Logs under the fixed tag "IceStackTrace".
     */
    public static void logStackTrace(Exception e) {
        logException("IceStackTrace", e);
    }


    /**
     * Indicates if logging is enabled
     *
     * @return Returns True or False indicating if logging is enabled
     */
    private static boolean isEnabled() {
        return false;
    }
}
