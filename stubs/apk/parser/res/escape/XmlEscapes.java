// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the XML escaper for attribute values.
package apk.parser.res.escape;

import java.io.IOException;
import java.io.Writer;

public final class XmlEscapes {
    /** Escapes the five XML special characters. */
    public static final TextTranslator XML_ESCAPER = new TextTranslator() {
        @Override
        public int translate(CharSequence input, int index, Writer out) throws IOException {
            String entity;
            switch (input.charAt(index)) {
                case '&': entity = "&amp;"; break;
                case '<': entity = "&lt;"; break;
                case '>': entity = "&gt;"; break;
                case '"': entity = "&quot;"; break;
                case '\'': entity = "&apos;"; break;
                default: return 0;
            }
            out.write(entity);
            return 1;
        }
    };

    private XmlEscapes() {
    }
}
