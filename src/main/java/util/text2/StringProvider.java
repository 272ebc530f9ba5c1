package util.text2;

import android.content.Context;

/**
 * An interface through which Strings can be requested by applications.
 */
public interface StringProvider {

    /**
     * Request a String
     *
     * Will attempt to return a available String, or will fall back to a text
     * built from the given key otherwise.
     */
    String getString(String key);

    /** Requests a string from a given context. */
    String getString(String key, Context context);

    /** Reload resources */
    void reload();

    /** Reload resources */
    void isAvailable();

}
