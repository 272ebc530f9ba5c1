/*
 * Resolves color state lists and drawables by resource id. On API 23 and later the platform
 * Context method is used directly; below that, XML color state lists are inflated here against the
 * context's theme. The results are cached per Context and resource id together with the
 * Configuration in effect at the time. Plain color values and failed inflations fall back to
 * ContextCompat.
 */
package util.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatDrawableManager;

import java.util.WeakHashMap;

import androidx.core.content.res.ColorStateListInflaterCompat;

public final class ResourceCompat {
    /**
     * One TypedValue per thread, reused by isColorResource so each call does not allocate a new
     * one.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    /**
     * Weak keys let a Context be collected while its cached lists are still held here.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> colorStateListCache = new WeakHashMap<>(0);
    /**
     * Every read and write of colorStateListCache synchronizes on this object.
     */
    private static final Object cacheLock = new Object();

    public static ColorStateList getColorStateList(Context context, int resId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        } else {
            ColorStateList csl = getCachedColorStateList(context, resId);
            if (csl != null) {
                return csl;
            }

            csl = inflateColorStateList(context, resId);
            if (csl != null) {
                addColorStateListToCache(context, resId, csl);
                return csl;
            }

            // Reached when the id is a plain color value or inflation returned null.
            return androidx.core.content.ContextCompat.getColorStateList(context, resId);
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // A plain color has no XML to parse, so null hands it back to the caller's fallback.
        if (isColorResource(context, resId)) {
            // Let the framework handle inflating ColorStateLists
            return null;
        }
        final Resources r = context.getResources();
        XmlResourceParser parser = r.getXml(resId);
        try {
            // Passing the theme lets theme attributes referenced in the XML resolve; any exception
            // is logged and turned into null.
            return ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            final SparseArray<ColorStateListEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                final ColorStateListEntry entry = entries.get(resId);
                if (entry != null) {
                    // A changed configuration, for example after a locale or night-mode switch,
                    // makes the entry stale, so it is dropped and the caller inflates again.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        // If the configuration matches, return the cached ColorStateList
                        return entry.colorStateList;
                    } else {
                        // Else we'll remove it from the cache
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    private static void addColorStateListToCache(Context context, int resId, ColorStateList csl) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            // Stores the current Configuration with the list so a later lookup can detect that it
            // changed.
            entries.append(resId, new ColorStateListEntry(csl, context.getResources().getConfiguration()));
        }
    }

    private static boolean isColorResource(Context context, int resId) {
        final Resources r = context.getResources();
        final TypedValue value = getTypedValue();
        // The final true follows references, so an alias to a color literal is still treated as a
        // color.
        r.getValue(resId, value, true);
        // Literals such as #FF0000 fall inside this type range; a selector XML file resolves to a
        // file path and does not.
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private static TypedValue getTypedValue() {
        // Created lazily the first time each thread asks.
        TypedValue tv = typedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }
        return tv;
    }

    private static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(ColorStateList csl, Configuration config) {
            this.colorStateList = csl;
            this.configuration = config;
        }
    }
}
