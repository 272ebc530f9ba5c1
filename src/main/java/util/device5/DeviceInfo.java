package util.device5;

import android.os.Build;

@SuppressWarnings("WeakerAccess")
public final class DeviceInfo {

    /**
     * Returns the OS version string
     *
     * @return the version of the OS that is running in this device
     */
    public static String getOsVersion() {
        return replaceBrackets(Build.VERSION.RELEASE);
    }

    /**
     * Returns the device's model name.
     *
     * @return the model name
     */
    public static String getModel() {
        return replaceBrackets(Build.MODEL);
    }

    /**
     * Returns the brand name.
     *
     * @return the brand.
     */
    public static String getBrand() {
        return replaceBrackets(Build.BRAND);
    }

    /**
     * Returns the OS platform name.
     *
     * @return OS platform name
     */
    public static String getOsName() {
        return "Android";
    }

    /**
     * Returns the OS platform name and version.
     *
     * @return OS platform name and version
     */
    public static String getOsNameAndVersion() {
        // Produces "Android" plus the release string, with its brackets already replaced.
        return getOsName() + " " + getOsVersion();
    }

    /**
     * Returns the brand and model name.
     *
     * @return A string with brand and model name
     */
    public static String getBrandAndModel() {
        return getBrand() + " " + getModel();
    }

    /**
     * Square brackets become parentheses, so "Model [X]" becomes "Model (X)". The value passed in
     * must be non-null.
     */
    private static String replaceBrackets(final String replace) {
        return replace.replace("[", "(").replace("]", ")");
    }
}
