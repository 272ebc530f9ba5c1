// Stands in for MicroBlink's LanguageUtils (MicroBlink SDK, not served): the language the SDK's own
// screens and messages use.
package com.microblink.locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class LanguageUtils {

    private LanguageUtils() {
    }

    public static void setLanguageAndCountry(String language, String country, Context context) {
        Locale locale = new Locale(language, country);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
