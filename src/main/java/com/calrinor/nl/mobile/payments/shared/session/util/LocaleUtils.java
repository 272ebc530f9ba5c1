/*
 * Maps the app's Language to a Locale and reads string resources in that locale, whatever the
 * device language is. It builds a separate Resources object from the context's assets and display
 * metrics, with a Configuration set to the chosen locale.
 */
package com.calrinor.nl.mobile.payments.shared.session.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LocaleUtils {

    private static final Locale DUTCH_LOCALE = new Locale("nl");
    private static final Locale ENGLISH_LOCALE = new Locale("en");

    /**
     * ENGLISH gives "en" and every other language gives "nl". A null pLanguage throws
     * NullPointerException in the switch.
     */
    public static Locale getLocale(Language pLanguage) {
        switch (pLanguage) {
            case ENGLISH:
                return ENGLISH_LOCALE;
            default:
                return DUTCH_LOCALE;
        }
    }

    /**
     * Returns an empty array when pStringKeys is empty, even if quantity keys are given.
     * pQuantityStringKeys maps each plural resource id to its quantity. A quantity entry
     * overwrites a plain entry with the same key because it is written later.
     */
    public static SparseArray<String> getLocalizedStrings(Context pContext, final Language pLanguage, final Set<Integer> pStringKeys,
            HashMap<Integer, Integer> pQuantityStringKeys) {
        final SparseArray<String> localizedStrings = new SparseArray<>();
        if (pStringKeys.isEmpty()) {
            return localizedStrings;
        }

        final Resources resources = pContext.getResources();
        final Configuration conf = new Configuration();
        conf.locale = getLocale(pLanguage);
        final Resources localizedResources = new Resources(resources.getAssets(), resources.getDisplayMetrics(), conf);

        for (Integer stringKey : pStringKeys) {
            localizedStrings.put(stringKey, localizedResources.getString(stringKey));
        }

        if (pQuantityStringKeys != null) {
            for (Map.Entry<Integer, Integer> pQuantityString : pQuantityStringKeys.entrySet()) {
                localizedStrings.put(pQuantityString.getKey(), localizedResources.getQuantityString(pQuantityString.getKey(), pQuantityString.getValue()));
            }
        }

        return localizedStrings;
    }

    /**
     * Wraps a single key in a set and looks it up through getLocalizedStrings, without quantity
     * strings.
     */
    public static String getLocalizedString(Context pContext, final Language pLanguage, final Integer pStringKey) {
        final Set<Integer> stringKeyset = new HashSet<>();
        stringKeyset.add(pStringKey);
        return getLocalizedStrings(pContext, pLanguage, stringKeyset, null).get(pStringKey);
    }
}
