// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the encoding of names in resource chunks.
package apk.parser.res.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextEncoding {
    /** Package names and UTF-16 pools are little-endian UTF-16. */
    public static final Charset CHARSET = StandardCharsets.UTF_16LE;

    private TextEncoding() {
    }
}
