package util.text2;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;

/**
 * An interface through which application can request translated Strings.
 */
public interface Translations {

    /**
     * Request a translation.
     *
     * Will attempt to return a translated String, or will fall back to a text
     * built from the given key otherwise. Translations will be retrieved
     * according to the current language settings.
     */
    String getString(String key);

    /** Request a translation for a given language, or null if there is none */
    String getString(String key, Language lang);

    /** Request a translation using the current language */
    String getCurrentLanguageString(String key);

    /** Reload resources */
    void reload();

    /** Reload resources */
    void isAvailable();

    /**
     * The default value is returned when the translation for the key cannot be parsed as the
     * requested type, including when there is no translation at all.
     */
    int       getInt(String key, int defValue);
    long      getLong(String key, long defValue);
    boolean   getBoolean(String key, boolean defValue);
}
