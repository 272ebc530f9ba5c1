/*
 * Each lookup resolves the theme attribute into a fresh TypedValue with reference resolution on,
 * so chains of theme references are followed to the final value; resolveDrawable reuses
 * resolveResourceId and loads that id through ContextCompat.
 */
package util.parcel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Resolves theme attributes of a context's theme to a color, a resource id or a drawable.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static int resolveResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // Stays 0 when the theme does not define attr, since the TypedValue starts out empty.
        return value.resourceId;
    }

    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static Drawable resolveDrawable(Context context, int attr) {
        return ContextCompat.getDrawable(context, resolveResourceId(context, attr));
    }
}
