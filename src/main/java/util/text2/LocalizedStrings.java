package util.text2;

import android.content.Context;
import android.util.LruCache;

import com.calrinor.nl.mobile.payments.core.bundledb.BundleIds;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;

import util.bundle2.BundleFetcher;
import util.bundle2.BundleStore;
import util.cache2.LanguageCache;
import util.locale.LocaleSettings;
import util.parcel.CollectionUtils;

/**
 * A class that retrieves localized strings from the store, falling back to
 * resource strings.
 */
public class LocalizedStrings extends LanguageCache implements StringProvider {

    private final Context context;


    public LocalizedStrings(Context context,
                            BundleFetcher remoteSource, BundleStore store, LocaleSettings settings) {
        super(remoteSource, store, settings);
        this.context = context;
    }

    /**
     * Reloads the values for the current language.
     */
    @Override
    public void reload() {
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
     * Return a String value for the given key.
     *
     * Looks in the cache first, then in the store, and falls back to a
     * resource string built from the key.
     */
    @Override
    public String getString(String key) {
        return getString(key, currentLanguage(), context);
    }

    /**
     * Fallback strings come from the given context rather than the one held by this object.
     */
    public String getString(String key, Context context) {
        return getString(key, currentLanguage(), context);
    }

    /**
     * Return a String value for the given key.
     */
    public String getString(String key, Language lang, Context context) {
        String value;
        // A key that CollectionUtils.isEmpty reports as empty yields a fixed resource string and
        // never touches the cache or the store.
        if (CollectionUtils.isEmpty(key)) {
            value = context.getString(BundleIds.StringIds.emptyKey);
        } else {
            // try cache
            LruCache<String, String> cache = cacheFor(lang);
            value    = cache.get(key);
            if (value == null) {
                // try store
                value = getStore().getString(lang, key);
                // Unlike CachedTranslations, the fallback text is cached too, so later calls
                // return it without asking the store until the cache is evicted.
                if (CollectionUtils.isEmpty(value)) {
                    value = context.getString(BundleIds.StringIds.missingString, key);
                }
                cache.put(key, value);
            }
        }
        return value;
    }

}
