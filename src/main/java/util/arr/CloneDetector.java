package util.arr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import util.network.Availability;

/**
 * Reports whether the running app looks like a renamed or re-signed copy. The result is cached per
 * instance, and a passing check is also kept in the default shared preferences.
 */
public class CloneDetector implements Availability {

    private final Context context;

    private boolean isClone;

    private boolean checked;

    /**
     * @param context
     *     Context to read the preferences and the package info from.
     */
    public CloneDetector(final Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        // The check runs at most once per instance; later calls return the cached value.
        if (!checked) {
            final SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);

            // Defaults to true, so a missing flag, as after first install or cleared data, forces
            // a check.
            if (prefs.getBoolean("clone_check_needed", true)) {
                // first launch or clone detected on previous check -> do a check
                isClone = checkSignature();
                // Only a passing result is stored. A detected clone leaves the flag set, so the
                // next instance checks again.
                if (!isClone) {
                    // no clone -> store for future reference
                    prefs.edit().putBoolean("clone_check_needed", false).commit();
                }
            } else {
                // previous check succeeded? -> assume no clone here
                isClone = false;
            }

            checked = true;
        }
        return isClone;
    }

    /**
     * Check if the application is correctly signed.
     *
     * @return <code>true</code> if the signature of the package seems to imply a clone,
     *         <code>false</code> otherwise
     */
    private boolean checkSignature() {
        // Starts as clone, so any exception below, a mismatched package or an empty signature
        // array all end in a clone result.
        boolean clone = true;
        try {
            PackageInfo packageInfo;
            final PackageManager pm = context.getPackageManager();

            packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            if (!isExpectedPackage(packageInfo.packageName)) {
                // we're running under an unexpected package name
                return true;
            }

            final Signature[] sigs = packageInfo.signatures;
            // Only the first signature is compared; any further signatures are ignored.
            if (sigs.length > 0) {
                final byte[] cert = sigs[0].toByteArray();
                final String sha1 = digestSha1(cert);

                // The comparison is case-sensitive, so toHex must keep producing uppercase digits
                // to match expectedSignature.
                if (expectedSignature().equals(sha1)) {
                    clone = false;
                }
            }
        } catch (final Exception e) {
        }
        return clone;
    }

    /**
     * Return true if the packageName matches the expected name.
     *
     * @param packageName
     *            The name of the package that was resolved.
     * @return True if the package names matches.
     */
    protected boolean isExpectedPackage(final String packageName) {
        // Protected so a subclass can supply a different expected package name.
        return "com.calrinor.nl.mobile.payments".equals(packageName);
    }

    /**
     * Give the SHA1 digest for a given byte array.
     *
     * @param bytes
     *            Bytes to digest.
     * @return SHA1 in hexidecimal form (uppercase).
     * @throws NoSuchAlgorithmException
     *             if there is no such algorithm
     * @throws NoSuchProviderException
     *             if there is no such provider
     */
    private String digestSha1(final byte[] bytes) throws NoSuchAlgorithmException,
            NoSuchProviderException {
        final MessageDigest md = MessageDigest.getInstance("SHA1");

        md.update(bytes);
        return toHex(md.digest());
    }

    /**
     * Convert the given byte array to a hexidecimal char array.
     *
     * @param byteArray
     *            Byte array to convert
     * @return Uppercase, hexadecimal representation of the byte array.
     */
    private String toHex(final byte[] byteArray) {
        final char[] hexChars = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
                'D', 'E', 'F'
        };
        // Two hex characters per byte, so a 20-byte SHA-1 digest gives a 40-character string.
        final char[] result = new char[byteArray.length * 2];
        int v;

        for (int i = 0; i < byteArray.length; i++) {
            // Masking maps the signed byte to 0..255. Without it, byte -1 becomes 0xFFFFFFFF and v
            // >>> 4 would index far past the table; with it, -1 becomes "FF".
            v = byteArray[i] & 0xFF;
            result[i * 2] = hexChars[v >>> 4];
            result[(i * 2) + 1] = hexChars[v & 0x0F];
        }

        return new String(result);
    }

    /**
     * Return the SHA1 for the expected signature of the package.
     *
     * @return SHA1 in uppercase, hexadecimal.
     */
    protected String expectedSignature() {
        return "9DA72F97C49570260C3B4916EC81BCC95F084BC2";
    }
}
