package util.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import util.device5.AppInstallation;
import util.device5.DeviceInfo;

public class DeviceIdentity {

    /** maximum char lengths of the returned values */
    private static final int UNIQUE_APP_ID_SIZE = 50;
    /**
     * Values at or over a limit are cut to exactly that many characters.
     */
    private static final int PLATFORM_NAME_SIZE = 10;
    private static final int DEVICE_NAME_SIZE = 25;
    /**
     * Get the app installation id.
     * @param context application context
     * @return the unique app id
     */
    public static String getUniqueAppId(final Context context) {
        String id = AppInstallation.getInstallationId(context);
        // A null or empty id is returned unchanged. For example, a 60-character id yields its
        // first 50 characters.
        if (!TextUtils.isEmpty(id) && id.length() >= UNIQUE_APP_ID_SIZE) {
            return id.substring(0, UNIQUE_APP_ID_SIZE);
        }
        return id;
    }

    /**
     * Retrieve the Android platform name.
     * @return the platform name
     */
    public static String getDevicePlatform() {
        String platform = DeviceInfo.getOsName();
        if (!TextUtils.isEmpty(platform) && platform.length() >= PLATFORM_NAME_SIZE) {
            return platform.substring(0, PLATFORM_NAME_SIZE);
        }
        return platform;
    }

    /**
     * Retrieve the Android device model, starting with an upper case character.
     * @return the device model
     */
    public static String getDeviceName() {
        final String model = DeviceInfo.getBrandAndModel();
        StringBuilder sb = new StringBuilder();
        // A null or empty model yields "" and never null.
        if (!TextUtils.isEmpty(model)) {
            // The cut happens before capitalizing, so the result is at most 25 characters. For
            // example, "abc def" becomes "Abc def".
            final String currentModel = model.length() >= DEVICE_NAME_SIZE ? model.substring(0, DEVICE_NAME_SIZE) : model;
            sb.append(Character.toUpperCase(currentModel.charAt(0)));
            if (currentModel.length() > 1) {
                sb.append(currentModel.substring(1));
            }
        }
        return sb.toString();
    }
}
