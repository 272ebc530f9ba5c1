/*
 * Locale list contract that LocaleListCompat delegates to; getWrapped exposes the backing object.
 */
package util.compat;

import java.util.Locale;

interface LocaleListInterface {
    Object getWrapped();

    Locale getLocale(int index);

    int size();
}
