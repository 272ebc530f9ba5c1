// Stand-in for MPAndroidChart's Utils (relocated here; the library is not served): dp to pixels and text height.
package util.chartutils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }
}
