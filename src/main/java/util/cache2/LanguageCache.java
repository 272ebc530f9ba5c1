/*
 * Keeps an in-memory LRU cache of 128 strings for each supported language, keyed by language code,
 * in front of a persistent bundle store. A background refresh asks the remote source for the
 * current language's bundle, sending the store's fingerprint date. Any values it returns go
 * through storeValues, which empties that language's cache and then writes them to the store.
 */
package util.cache2;

import android.util.LruCache;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import util.threading.ThreadManager;
import util.task2.ExceptionlessTask;
import util.handler.StandardResultHandler;
import util.bundle2.BundleFetcher;
import util.bundle2.BundleStore;
import util.locale.LocaleSettings;
import util.snapshot.DatedValues;

/**
 * A helper class for managing access to translation values.
 */
public abstract class LanguageCache extends ThreadManager {

    private final BundleFetcher remoteSource;
    private final BundleStore   store;
    private final LocaleSettings settings;

    /**
     * Filled once by createCaches; a language that was not in the supported list at construction
     * time has no entry, so cacheFor returns null for it.
     */
    private Map<String, LruCache<String, String>> languageCaches;


    public LanguageCache(BundleFetcher remoteSource,
                         BundleStore store, LocaleSettings settings) {
        this.remoteSource = remoteSource;
        this.store        = store;
        this.settings     = settings;

        // Runs after the fields are assigned because supportedLanguages() reads settings.
        createCaches();
    }

    /** Accessor for the store */
    protected BundleStore getStore() {
        return store;
    }


    /**
     * Returns the current language
     */
    protected Language currentLanguage() {
        return settings.getLanguage();
    }

    /**
     * Access to supported languages
     */
    protected Language[] supportedLanguages() {
        return settings.getLanguages();
    }

    /**
     * Fetches updated values for the current language in the background and
     * stores them.
     */
    protected void clearNotifications() {

        // Result and ServerDataException are both ignored, so a failed fetch just leaves the store
        // and caches as they were.
        StandardResultHandler<Void> handler = new StandardResultHandler<Void>() {
            @Override
            public void onResult(Void result) {
                // nothing
            }
            @Override
            public void onError(ServerDataException exception) {
                // nothing
            }
        };


        fetchInstructionAsync(new ExceptionlessTask<Void>() {
            @Override
            public Void execute() throws ServerDataException {
                Language lang = currentLanguage();
                // The store's fingerprint for the language is sent with the request; a null result
                // means there is nothing to store.
                Date   date = store.getFingerprint(lang);

                DatedValues values = remoteSource.fetchBundle(lang, date);
                if (values != null) {
                    storeValues(values, store);
                }
                return null;
            }
        }, handler);

    }

    /**
     * Stores values in the given store and evicts any current cached values.
     */
    protected void storeValues(DatedValues values, BundleStore store) {

        Language lang = currentLanguage();

        LruCache<String, String> languageCache = cacheFor(lang);
        // Emptying the cache first makes later reads miss and go to the store, where they see the
        // new values.
        languageCache.evictAll();

        store.storeBundle(lang, values);
    }

    private void createCaches() {
        // create caches
        Language[] languages = supportedLanguages();
        int numLanguages = languages.length;
        // Initial capacity matches the number of supported languages.
        languageCaches = new HashMap<String, LruCache<String, String>>(numLanguages);

        for (Language lang : languages) {
            // A second language with the same code value would replace the earlier cache.
            languageCaches.put(
                lang.toCodeValue(),
                new LruCache<String, String>(128)
            );
        }
    }

    /**
     * @return the desired cache
     */
    protected LruCache<String, String> cacheFor(Language lang) {
        return languageCaches.get(lang.toCodeValue());
    }

}
