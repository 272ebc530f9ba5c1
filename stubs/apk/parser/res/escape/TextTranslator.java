// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: a translator that rewrites text at an index.
package apk.parser.res.escape;

import java.io.IOException;
import java.io.Writer;

public abstract class TextTranslator {
    /**
     * Translates the text at index to out. Returns the number of code points consumed, 0 when
     * nothing at index is translated (the caller then copies the code point itself).
     */
    public abstract int translate(CharSequence input, int index, Writer out) throws IOException;
}
