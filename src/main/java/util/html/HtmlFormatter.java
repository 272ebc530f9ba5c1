/*
 * Wraps an HTML fragment for display in an app view. A style block in front forces a uniform font,
 * size and colors, and a script after it shrinks oversized images. The maximum image width comes
 * from the display metrics of the given Activity, and colors are turned into CSS rgb() strings by
 * the private helper.
 */
package util.html;

import android.app.Activity;
import android.util.DisplayMetrics;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import util.extensions.ContextExtensionsKt;
import util.parcel.ThemeUtils;

public class HtmlFormatter {

    /**
     * Prepends a stylesheet to the html and appends a script that scales down images wider than the computed maximum width.
     */
    public static String wrapHtml(Activity context, String html, int paddingInDp) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // getMetrics fills the supplied object in place, and the widthPixels and density read
        // below come from this call.
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The padding is doubled for both sides and 40 added before conversion, the converted
        // value is subtracted from the screen width and the result is divided by density to
        // 5 decimals, rounded up. E.g. a converted 144 at density 2 gives (1080 - 144) / 2 = 468.
        float maxWidth = BigDecimal.valueOf(displaymetrics.widthPixels).subtract(
                BigDecimal.valueOf(ContextExtensionsKt.dPtoPx(context, paddingInDp * 2 + 40))).divide(
                        BigDecimal.valueOf(displaymetrics.density), 5, RoundingMode.CEILING)
                .floatValue();

        // The caller's html is joined outside both format calls, so percent signs in it are never
        // read as format specifiers. %1$s is the dark gray used for all text, and %2$s is the
        // theme's main text color for headings and links. The script scales each image wider than
        // maxWidth by the same percentage on both sides: a 936 by 300 image with maxWidth 468 gets
        // percent 50 and becomes 468 by 150, and its style attribute is removed. maxWidth is
        // inserted with %s, which prints the float through toString, always with a dot as the
        // decimal separator.
        return String.format("<style type=\"text/css\">"
                        + "* {"
                        + "    font-size: 12px !important;"
                        + "    font-family: Helvetica, \"Helvetica neue\", sans-serif !important;"
                        + "    color: %1$s !important;"
                        + "    margin: 1px !important;"
                        + "    padding: 0px !important;"
                        + "    line-height: 16px !important;"
                        + "}"
                        + " body {"
                        + "    word-wrap: break-word !important;"
                        + "    padding: 16px !important;"
                        + "}"
                        + " b, strong {"
                        + "    font-weight: bold !important;"
                        + "}"
                        + " h1, h2, h3, h4, h5 {"
                        + "    font-weight: bold !important;"
                        + "    color: %2$s !important;"
                        + "}"
                        + " a {"
                        + "    text-decoration: underline !important;"
                        + "    color: %2$s !important;"
                        + "}"
                        + " a:active {"
                        + "    text-decoration: underline !important;"
                        + "    color: %2$s !important;"
                        + "}"
                        + " </style>",
                colorToCss(ContextCompat.getColor(context, R.color.core_dark_gray_main)),
                colorToCss(ThemeUtils.getThemeColor(context, R.attr.abnMainTextColor)))
                + html
                + String.format("<script type=\"text/javascript\">"
                        + "var maxWidth = %s ;"
                        + "var images = document.getElementsByTagName(\"img\");"
                        + "for (var i = 0; i<images.length; i++){"
                        + "if (images[i].width > maxWidth){"
                        + "var percent = (maxWidth*100)/images[i].width;"
                        + "images[i].width = maxWidth;"
                        + "images[i].height = (images[i].height*percent)/100;"
                        + "images[i].removeAttribute(\"style\");"
                        + "}"
                        + "}"
                        + "</script>",
                maxWidth);
    }

    /**
     * Keeps only the red, green and blue bytes and drops alpha, so 0xFF336699 becomes rgb(51, 102,
     * 153).
     */
    private static String colorToCss(@ColorInt int color) {
        return String.format("rgb(%1$d, %2$d, %3$d)",
                (color >> 16) & 0xff,
                (color >> 8) & 0xff,
                (color & 0xff));
    }
}
