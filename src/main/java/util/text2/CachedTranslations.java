package util.text2;

import android.content.Context;
import android.util.LruCache;

import com.calrinor.nl.mobile.payments.core.bundledb.BundleIds;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;

import util.bundle2.BundleFetcher;
import util.bundle2.BundleStore;
import util.cache2.LanguageCache;
import util.device5.BooleanParser;
import util.locale.LocaleSettings;

/**
 * A class for accessing translated key-value pairs.
 *
 * Values are fetched in the background and cached. value caches are stored
 * for each supported Language.
 */
public class CachedTranslations extends LanguageCache implements Translations {


    private final Context context;


    public CachedTranslations(Context context,
                              BundleFetcher remoteSource, BundleStore store, LocaleSettings settings) {
        super(remoteSource, store, settings);
        this.context = context;
    }


    /**
     * Reloads the values for the current language.
     */
    @Override
    public void reload() {
        // Returns at once; the fetch runs as a background task, and its result or error is
        // ignored.
        clearNotifications();
    }

    /**
     * Reloads the values for the current language.
     */
    @Override
    public void isAvailable() {
        clearNotifications();
    }


    /**
     * Return a String value, or fall back to a text built from the provided key.
     *
     * Uses the current local language settings to determine which language
     * cache to use.
     */
    @Override
    public String getString(String key) {
        // A missing translation becomes a resource string formatted with the key, so this never
        // returns null. That fallback is not cached.
        String value = getCurrentLanguageString(key);
        return value == null ?
                context.getString(BundleIds.StringIds.missingTranslation, key) : value;
    }

    @Override
    public String getCurrentLanguageString(String key) {
        return getString(key, currentLanguage());
    }


    /**
     * Return a String value, or null if there is none.
     */
    @Override
    public String getString(String key, Language lang) {

        // lang must be one of the supported languages read when this object was built, or cacheFor
        // gives no cache.
        LruCache<String, String> cache = cacheFor(lang);
        String value    = cache.get(key);

        if (value != null) {
            return value;
        } else {
            String raw = getStore().getString(lang, key);
            // Misses are not cached, so a key absent from the store is looked up in the store
            // again on every call.
            if (raw != null) {
                cache.put(key, raw);
            }
            return raw;
        }
    }


    /**
     * Try to parse an integer value for the given key.
     *
     * @param   key the key to translate
     * @param   defValue value to return if parsing is impossible
     * @return  the translated value, parsed as an integer
     */
    public int getInt(String key, int defValue) {
        String value = getCurrentLanguageString(key);

        // A missing translation gives null, which parseInt rejects, so defValue is returned. For
        // example "42" gives 42, while "4x" or null gives defValue.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Try to parse a long value for the given key.
     *
     * @param   key the key to translate
     * @param   defValue value to return if parsing is impossible
     * @return  the translated value, parsed as a long
     */
    public long getLong(String key, long defValue) {

        String value = getCurrentLanguageString(key);
        // Same as getInt; a number outside the long range also falls back to defValue.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Try to parse a boolean value for the given key.
     */
    public boolean getBoolean(String key, boolean defValue) {
        String value = getCurrentLanguageString(key);
        return BooleanParser.parseBooleanOrDefault(value, defValue);
    }
}
