/*
 * Gives one locale-list API across Android versions. create picks the platform-backed
 * implementation on API 24 (N) and later and ArrayLocaleList below it. Every accessor, as well as
 * equals, hashCode and toString, forwards to that single impl.
 */
package util.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * It is a wrapper class over {@link android.os.LocaleList} for API levels below N to use the same
 * API as {@link android.os.LocaleList}.
 */
public final class LocaleListCompat {

    /**
     * Built through create, so its backing follows the same API-level choice as any other
     * instance.
     */
    private static final LocaleListCompat EMPTY = create(new Locale[0]);

    private LocaleListInterface impl;

    private LocaleListCompat(LocaleListInterface impl) {
        this.impl = impl;
    }

    /** Wraps LocaleList. Available for Api 24+. */
    @TargetApi(Build.VERSION_CODES.N)
    public static LocaleListCompat wrap(@NonNull LocaleList locales) {
        return new LocaleListCompat(new LocaleListPlatform(locales));
    }

    /** Create LocaleListCompat with given locales list. */
    public static LocaleListCompat create(@NonNull Locale... locales) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return wrap(new LocaleList(locales));
        }
        return new LocaleListCompat(new ArrayLocaleList(locales));
    }

    @NonNull
    public Locale getLocale(int index) {
        return impl.getLocale(index);
    }

    public int size() {
        return impl.size();
    }

    /** Parses a language tag whose parts are separated by '-' or '_'. */
    static Locale parseLanguageTag(String languageTag) {
        // '-' is checked first, so a tag containing both separators splits on '-' only: "en_GB-x"
        // gives language "en_GB" and country "x". split with limit -1 keeps trailing empty parts,
        // so "en-" gives Locale("en", ""). Parts past the third are dropped, so "a-b-c-d" gives
        // Locale("a", "b", "c"). A tag with neither separator, such as "fr", becomes Locale("fr").
        if (languageTag.contains("-")) {
            String[] args = languageTag.split("-", -1);
            if (args.length > 2) {
                return new Locale(args[0], args[1], args[2]);
            } else if (args.length > 1) {
                return new Locale(args[0], args[1]);
            } else if (args.length == 1) {
                return new Locale(args[0]);
            }
        } else if (languageTag.contains("_")) {
            String[] args = languageTag.split("_", -1);
            if (args.length > 2) {
                return new Locale(args[0], args[1], args[2]);
            } else if (args.length > 1) {
                return new Locale(args[0], args[1]);
            } else if (args.length == 1) {
                return new Locale(args[0]);
            }
        } else {
            return new Locale(languageTag);
        }
        throw new IllegalArgumentException("Can not parse language tag: [" + languageTag + "]");
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to another LocaleListCompat, and then only if the two impls compare equal.
        return obj instanceof LocaleListCompat && impl.equals(((LocaleListCompat) obj).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return impl.toString();
    }
}
