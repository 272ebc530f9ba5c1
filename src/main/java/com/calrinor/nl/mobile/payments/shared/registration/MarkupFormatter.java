package com.calrinor.nl.mobile.payments.shared.registration;

import android.text.TextUtils;

/**
 * Util class to apply simple markup formatting to a string. The text is HTML encoded and the markup characters are
 * replaced by their HTML counterpart.
 * <p>
 * <strong>Example:</strong> <br>
 * A line starting at the bold marker {@code :::} is made bold up to the end of that line. The marker {@code :-:-:} is
 * removed. Line breaks are turned into {@code <br/>}.
 * </p>
 */
public final class MarkupFormatter
{
    /**
     * @param text
     *            to do replacement on
     * @return a valid HTML string based on the text based on the markup characters. Bold parts are rendered in a black
     *         font.
     */
    public static String toBoldFontHtml(String text)
    {
        // Encoding comes first. The markers contain no characters htmlEncode escapes, so they
        // survive it and become tags only in the final replace.
        String t = TextUtils.htmlEncode(text);
        int p = t.indexOf(Markup.BOLD, 0);
        StringBuilder sb = new StringBuilder();
        int e = 0;
        if (p > 0)
            sb.append(t.substring(0, p));
        // Each pass copies one marked line, marker included, and closes it at the next line break
        // or at the end of text.
        while (p >= 0)
        {
            e = t.indexOf("\n", p);
            if (e > 0)
            {
                sb.append(t.substring(p, e));
                sb.append("</font></b>");
            }
            else
            {
                sb.append(t.substring(p, t.length()));
                sb.append("</font></b>");
                break;
            }
            // Removing the copied marker from t lets the next indexOf find the following one.
            // Markers kept in sb become opening tags at the end.
            t = t.replaceFirst(Markup.BOLD, "");
            // Recomputed because dropping the marker shifted the rest of t three characters left.
            e = t.indexOf("\n", p);
            p = t.indexOf(Markup.BOLD);
            if (p > 0)
            {
                sb.append(t.substring(e, p));
            }
        }
        if (e >= 0)
            sb.append(t.substring(e));

        // Example: ":::Hi\nthere" becomes "<b><font color=\"black\">Hi</font></b><br/>there".
        // Bullet markers are simply removed.
        return sb.toString().replace(Markup.BOLD, "<b><font color=\"black\">").replace("\n", "<br/>")
                .replace(Markup.BULLET, "");

    }

    /**
     * @param text
     *            to do replacement on
     * @return a valid HTML string based on the text based on the markup characters. Replace the markup character with
     *         their counter part in HTML
     */
    public static String toBoldHtml(String text)
    {
        String t = TextUtils.htmlEncode(text);
        int p = t.indexOf(Markup.BOLD, 0);
        StringBuilder sb = new StringBuilder();
        int e = 0;
        if (p >= 0)
        {
            // Text before the first marker is kept here as plain text.
            sb.append(t.substring(0, p));
            while (p >= 0)
            {
                e = t.indexOf("\n", p);
                if (e > 0)
                {
                    sb.append(t.substring(p, e));
                    sb.append("</b>");
                }
                else
                {
                    sb.append(t.substring(p, t.length()));
                    sb.append("</b>");
                    break;
                }
                t = t.replaceFirst(Markup.BOLD, "");
                e = t.indexOf("\n", p);
                p = t.indexOf(Markup.BOLD);
                if (p > 0)
                {
                    sb.append(t.substring(e, p));
                }
            }
        }
        // With no marker at all, e is still 0, so the whole encoded text is appended.
        if ((e >= 0))
            sb.append(t.substring(e));

        return sb.toString().replace(Markup.BOLD, "<b>").replace("\n", "<br/>").replace(Markup.BULLET, "");

    }

    /**
     * Markup tags that signal the rendering of the specific markup in the text.
     */
    private final class Markup
    {
        /**
         * Uses only characters htmlEncode leaves alone, so it still matches after encoding.
         */
        public static final String BOLD = ":::";

        public static final String BULLET = ":-:-:";
    }

}
