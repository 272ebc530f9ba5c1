/*
 * Reads an XML font-family resource into either a provider-backed family (a font request with a
 * fetch strategy and timeout) or an array of local font files. parse moves to the first start tag,
 * and parseFontFamily requires a font-family element. parseFontFamilyBody then picks the form:
 * when authority, package and query are all set it drops the children and loads certificates, and
 * otherwise it turns each font child into a FontFile. The one parser is advanced in place, so each
 * step expects to sit on the start tag of the element it handles and leaves it past that element's
 * end.
 */
package util.font;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import androidx.core.provider.FontRequest;
import com.calrinor.nl.mobile.payments.R;

/**
 * Parser for xml font family resources.
 */
public class FontResourceParser {
    /**
     * This weight is used when a font element sets neither weight attribute. 400 is the regular
     * weight on the usual 100–900 font weight scale.
     */
    private static final int NORMAL_WEIGHT = 400;

    /**
     * This is a marker type for the result of parse, which is a ProviderFontFamily, a
     * FontFamilyFiles or null.
     */
    public interface FontEntry {

    }

    /**
     * Describes a downloadable font. The strategy and timeout are the raw integers read from the
     * family's attributes.
     */
    public static final class ProviderFontFamily implements FontEntry {
        private final FontRequest mRequest;
        private final int mFetchStrategy;
        private final int mTimeoutMs;

        public ProviderFontFamily(FontRequest request, int fetchStrategy,
                int timeoutMs) {
            mRequest = request;
            mFetchStrategy = fetchStrategy;
            mTimeoutMs = timeoutMs;
        }

        /**
         * Returns the request describing the font provider query.
         */
        public FontRequest getRequest() {
            return mRequest;
        }

        /**
         * Returns the prefered fetch strategy for this font family.
         */
        public int getFetchStrategy() {
            return mFetchStrategy;
        }

        /**
         * Returns the preferred timeout to the font fetch operation.
         */
        public int getTimeout() {
            return mTimeoutMs;
        }
    }

    /**
     * getFonts returns the very array passed to the constructor, so any change to it is seen by
     * every holder.
     */
    public static final class FontFamilyFiles implements FontEntry {
        private final FontFile[] mFonts;

        public FontFamilyFiles(FontFile[] fonts) {
            mFonts = fonts;
        }

        /**
         * Returns array of the font files.
         */
        public FontFile[] getFonts() {
            return mFonts;
        }
    }

    /**
     * Describes one font element. The name is the font attribute read as a string, and resourceId
     * is the resource it references, or 0 when it holds no reference.
     */
    public static final class FontFile {
        private final String mName;
        private int mWeight;
        private boolean mItalic;
        private String mVariationSettings;
        private int mTtcIndex;
        private int mResourceId;

        public FontFile(String name, int weight, boolean italic,
                String vs, int ttcIndex, int resourceId) {
            mName = name;
            mWeight = weight;
            mItalic = italic;
            mVariationSettings = vs;
            mTtcIndex = ttcIndex;
            mResourceId = resourceId;
        }

        /**
         * Returns the file path of this file.
         */
        public String getName() {
            return mName;
        }

        public int getWeight() {
            return mWeight;
        }

        public boolean isItalic() {
            return mItalic;
        }

        public String getVariationSettings() {
            return mVariationSettings;
        }

        public int getTtcIndex() {
            return mTtcIndex;
        }
        public int getResourceId() {
            return mResourceId;
        }
    }

    public static FontEntry parse(XmlPullParser parser, Resources resources) throws XmlPullParserException,
            IOException {
        // Passes over everything before the root element, such as whitespace or comments, and
        // stops at the first start tag or at the end of the document.
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG || type == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        // Reaching END_DOCUMENT first means the document has no element, which is reported as a
        // parse error.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return parseFontFamily(parser, resources);
    }

    private static FontEntry parseFontFamily(final XmlPullParser parser, final Resources resources)
            throws XmlPullParserException, IOException {
        // require throws XmlPullParserException unless the parser is on a start tag named
        // font-family.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        final String tag = parser.getName();
        if (tag.equals("font-family")) {
            return parseFontFamilyBody(parser, resources);
        }
        skip(parser);
        return null;
    }

    private static FontEntry parseFontFamilyBody(final XmlPullParser parser, final Resources resources)
            throws XmlPullParserException, IOException {
        // Missing attributes fall back to defaults: a certificate id of 0 (none), fetch strategy 1
        // and a 500 ms timeout. The TypedArray is recycled as soon as the values are read and must
        // not be touched after that.
        TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser),
                R.styleable.FontFamily);
        String authority = array.getString(R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = array.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = array.getString(R.styleable.FontFamily_fontProviderQuery);
        int certsId = array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        int strategy = array.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int toTimeout = array.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500 /* default timeout */);
        array.recycle();
        // A provider family needs all three of authority, package and query. If any one is
        // missing, the element is parsed as a list of local font files.
        if (authority != null && providerPackage != null && query != null) {
            while (parser.next() != XmlPullParser.END_TAG) {
                skip(parser);
            }
            // Certificates are loaded only after the children are consumed, so the parser already
            // sits on the family's end tag when this returns.
            List<List<byte[]>> certs = loadCertificates(resources, certsId);
            return new ProviderFontFamily(
                    new FontRequest(authority, providerPackage, query, certs),
                    strategy, toTimeout);
        }

        List<FontFile> fonts = new ArrayList<>();
        // Events other than start tags are ignored. Font elements are parsed, and any other
        // element is skipped whole, so the loop ends at the family's own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            final String tag = parser.getName();
            if (tag.equals("font")) {
                fonts.add(parseFont(parser, resources));
            } else {
                skip(parser);
            }
        }
        // A family with no font children yields null, not an empty FontFamilyFiles, so callers
        // must handle null.
        if (fonts.isEmpty()) {
            return null;
        }
        return new FontFamilyFiles(fonts.toArray(new FontFile[fonts.size()]));
    }

    /**
     * TypedArray.getType is available only from API 21. Older devices read the entry into a
     * TypedValue and take its type from that.
     */
    private static int getAttrType(TypedArray typedArray, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return typedArray.getType(index);
        } else {
            final TypedValue tmpTypedValue = new TypedValue();
            typedArray.getValue(index, tmpTypedValue);
            return tmpTypedValue.type;
        }
    }

    /**
     * Read the certificates.
     */
    public static List<List<byte[]>> loadCertificates(Resources resources,
            int certificatesId) {
        // Returns one inner list per certificate set, each holding the decoded bytes of that set's
        // strings. An id of 0 means no certificates attribute and gives an immutable empty list.
        List<List<byte[]>> certs = new ArrayList<>();
        if (certificatesId == 0) {
            return Collections.emptyList();
        }
        TypedArray array = resources.obtainTypedArray(certificatesId);
        try {
            if (array.length() == 0) {
                return Collections.emptyList();
            }
            // The type of the first entry decides the layout. If it is a reference, every entry
            // names its own string array and becomes its own set, so two references give two inner
            // lists. Otherwise the resource is one string array and gives a single set.
            if (getAttrType(array, 0)
                    == TypedValue.TYPE_REFERENCE) {  // An array of string array resources.
                for (int i = 0; i < array.length(); ++i) {
                    int certId = array.getResourceId(i, 0);
                    // Entries that resolve to no resource id are left out instead of adding an
                    // empty set.
                    if (certId != 0) {
                        String[] cert = resources.getStringArray(certId);
                        certs.add(decodeCertificates(cert));
                    }
                }
            } else {  // A string array resource
                String[] certArray = resources.getStringArray(certificatesId);
                certs.add(decodeCertificates(certArray));
            }
        } finally {
            // Recycling in finally frees the array even when reading a string array or Base64
            // decoding throws.
            array.recycle();
        }
        return certs;
    }

    private static List<byte[]> decodeCertificates(String[] certBase64Array) {
        List<byte[]> result = new ArrayList<>();
        for (String certBase64 : certBase64Array) {
            // Base64.decode throws IllegalArgumentException on malformed input, and that exception
            // leaves loadCertificates.
            byte[] bytes = Base64.decode(certBase64, Base64.DEFAULT);
            result.add(bytes);
        }
        return result;
    }

    /**
     * Parse a font file.
     */
    private static FontFile parseFont(final XmlPullParser parser, final Resources resources)
            throws XmlPullParserException, IOException {
        final TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser),
                R.styleable.FontFamilyFont);
        // Each attribute prefers the app-namespace form and falls back to the android: form. If
        // only android:fontWeight="700" is set, the weight is 700, and if neither is set it is
        // 400.
        final int weightAttr = array.hasValue(R.styleable.FontFamilyFont_fontWeight)
                ? R.styleable.FontFamilyFont_fontWeight : R.styleable.FontFamilyFont_android_fontWeight;
        final int weight = array.getInt(weightAttr, NORMAL_WEIGHT);
        final int styleAttr = array.hasValue(R.styleable.FontFamilyFont_fontStyle)
                ? R.styleable.FontFamilyFont_fontStyle : R.styleable.FontFamilyFont_android_fontStyle;
        // Only a style value of 1 counts as italic. Any other value, including the default 0,
        // gives a normal style.
        final boolean isItalic = (1 == array.getInt(styleAttr, 0));
        final int ttcIndexAttr = array.hasValue(R.styleable.FontFamilyFont_ttcIndex)
                ? R.styleable.FontFamilyFont_ttcIndex : R.styleable.FontFamilyFont_android_ttcIndex;
        final int variationSettingsAttr = array.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)
                ? R.styleable.FontFamilyFont_fontVariationSettings
                : R.styleable.FontFamilyFont_android_fontVariationSettings;
        final int ttcIndex = array.getInt(ttcIndexAttr, 0);
        final String variationSettings = array.getString(variationSettingsAttr);
        final int resourceAttr = array.hasValue(R.styleable.FontFamilyFont_font)
                ? R.styleable.FontFamilyFont_font : R.styleable.FontFamilyFont_android_font;
        // The same attribute is read twice, once as a resource id (0 if it is not a reference) and
        // once as a string for the file name.
        final int resourceId = array.getResourceId(resourceAttr, 0);
        final String filePath = array.getString(resourceAttr);
        array.recycle();
        // Consumes whatever remains of the font element, so the family loop resumes after this
        // font's end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            skip(parser);
        }
        return new FontFile(filePath, weight, isItalic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Call this with the parser on a start tag. depth counts the open elements and the method
     * returns once their matching end tag is consumed. For <a><b/></a> starting on a, depth goes
     * 1, 2, 1, 0.
     */
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;

        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;

                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }

}
