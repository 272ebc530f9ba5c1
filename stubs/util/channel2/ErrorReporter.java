// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its secure log facade; it writes to the Android log.
package util.channel2;

import android.util.Base64;
import android.util.Log;

import com.thalesgroup.welrotec.securelog.SecureLogLevel;

public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }

    public static void report(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs the message once per bit of the handle; returns the handle with the bit set. */
    public static int log(int handle, int bit, String tag, String message, SecureLogLevel level) {
        if ((handle & bit) == 0) {
            Log.println(level == SecureLogLevel.ERROR ? Log.ERROR : Log.WARN, tag, message);
        }
        return handle | bit;
    }

    public static String encode(byte[] bytes, int start, int count) {
        return Base64.encodeToString(bytes, start, count, Base64.NO_WRAP);
    }

    public static boolean isEnabled() {
        return Log.isLoggable("ErrorReporter", Log.DEBUG);
    }
}
