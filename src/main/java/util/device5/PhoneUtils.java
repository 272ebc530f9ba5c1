package util.device5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * Utility class for phone dialling functionality
 */
public final class PhoneUtils {

    /**
     * Returns false when the device reports PHONE_TYPE_NONE.
     */
    public static boolean hasTelephony(final Context context) {
        final TelephonyManager service = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return service.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Starts a call to the given number with {@link Intent#ACTION_CALL}. Does nothing if no activity can handle
     * the call.
     *
     * @param activity    the {@link Activity} that receives the 'call activity' result
     * @param phoneNumber the phone number to call
     */
    public static void startCall(final Activity activity, final Uri phoneNumber) {
        final Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(phoneNumber);

        try {
            // The outcome arrives in the activity's onActivityResult with request code 101. Only
            // ActivityNotFoundException is swallowed; other exceptions from starting the call
            // propagate.
            activity.startActivityForResult(intent, 101);
        } catch (final ActivityNotFoundException e) {
            // ignore
        }
    }
}
