/*
 * Turns the XML event stream into indented text in out. addNamespace and removeNamespace keep the
 * NamespaceStack current, and startElement writes pending declarations as xmlns attributes.
 * startElement leaves its tag open through pendingTagClose. The next event then decides its form:
 * a child start adds ">", and the matching end self-closes with " />". A namespace must be added
 * before the start tag that should declare it.
 */
package xml.binary;

import apk.parser.res.escape.TextTranslator;
import apk.parser.res.escape.XmlEscapes;
import apk.parser.res.event.Attribute;
import apk.parser.res.event.EndTagEvent;
import apk.parser.res.event.NamespaceEndEvent;
import apk.parser.res.event.NamespaceStartEvent;
import apk.parser.res.event.StartTagEvent;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listen for XML Events, creates a String of a nicely formatted XML
 * <p/>
 */
public class XmlWriter implements XmlEventListener {


    public StringBuilder out;
    public NamespaceStack namespaces;
    /**
     * One tab per open element. startElement indents before incrementing and endElement decrements
     * before indenting, so open and close tags line up.
     */
    public int depth = 0;


    /**
     * True from a start tag's last attribute until the next start or end event closes that tag.
     */
    public boolean pendingTagClose;
    @Override
    public void endElement(EndTagEvent e) {
        depth--;
        // The element got no child, so "<a" becomes "<a />". After a child, the flag is false and
        // a full close tag is written.
        if (pendingTagClose) {
            out.append(" />\n");
        } else {
            for (int i = 0; i < depth; i++) {
                out.append("\t");
            }

            out.append("</");

            if (e.namespace != null) {
                String prefix = namespaces.resolvePrefix(e.namespace);
                // With no declared prefix for the URI, the URI itself is written as the prefix.
                if (prefix == null) {
                    prefix = e.namespace;
                }

                out.append(prefix).append(":");

            }
            out.append(e.name);
            out.append(">\n");
        }

        pendingTagClose = false;
    }

    @Override
    public void removeNamespace(NamespaceEndEvent e) {
        // Removal relies on NamespaceEntry.equals and drops the first equal entry from each list.
        // This also discards a declaration that was never written.
        NamespaceStack.NamespaceEntry entry = namespaces.new NamespaceEntry(e.prefix, e.uri);
        namespaces.namespaces.remove(entry);
        namespaces.pendingNamespaces.remove(entry);

    }

    @Override
    public void addNamespace(NamespaceStartEvent e) {
        NamespaceStack.NamespaceEntry entry = namespaces.new NamespaceEntry(e.prefix, e.uri);
        namespaces.namespaces.add(entry);
        namespaces.pendingNamespaces.add(entry);

    }

    @Override
    public void startElement(StartTagEvent e) {

        // The open parent tag is finished with ">" because this element is its child.
        if (pendingTagClose) {
            out.append(">\n");
        }

        for (int i = 0; i < depth; i++) {
            out.append("\t");
        }
        depth++;


        out.append('<');

        if (e.namespace != null) {
            final String pref = namespaces.resolvePrefix(e.namespace);
            if (pref != null)
                out.append(pref).append(":");
            else
                out.append(e.namespace).append(":");
        }

        out.append(e.name);

        // take over the namespaces declared since the last start tag
        List<NamespaceStack.NamespaceEntry> pendingNamespaces;
        // Copying and then clearing means each declaration is written only on the first start tag
        // that follows it.
        if (!namespaces.pendingNamespaces.isEmpty()) {
            pendingNamespaces = new ArrayList<>();
            pendingNamespaces.addAll(namespaces.pendingNamespaces);
            namespaces.pendingNamespaces.clear();
        } else {
            pendingNamespaces = Collections.emptyList();
        }

        if (!pendingNamespaces.isEmpty()) {
            for (NamespaceStack.NamespaceEntry entry : pendingNamespaces) {
                out.append(" xmlns:").append(entry.prefix).append("=\"").append(entry.uri).append("\"");
            }
        }
        // Set before attributes are written; the attributes still belong inside the open tag.
        pendingTagClose = true;
        for (Attribute att : e.attributes.entries) {
            out.append(" ");
            // A null namespace resolves to null and then falls back to null, so no prefix is
            // written. An empty namespace is also written without a prefix.
            String attNsPrefix = namespaces.resolvePrefix(att.namespace);
            if (attNsPrefix == null) {
                attNsPrefix = att.namespace;
            }

            if (attNsPrefix != null && !attNsPrefix.isEmpty()) {
                out.append(attNsPrefix).append(':');
            }
            String value = att.value;
            TextTranslator escaper = XmlEscapes.XML_ESCAPER;
            String typedValue;
            if (value == null) {
                typedValue = null;
            } else {
                try {
                    StringWriter writer = new StringWriter(value.length() * 2);
                    int length = value.length();
                    int index = 0;
                    while (index < length) {
                        // translate reports how many code points it escaped at index. Zero means
                        // the code point is copied as is, advancing one or two chars for a
                        // surrogate pair.
                        int consumed = escaper.translate(value, index, writer);
                        if (consumed == 0) {
                            // nothing escaped, copy the code point as it is
                            char[] chars = Character.toChars(Character.codePointAt(value, index));
                            writer.write(chars);
                            index += chars.length;
                            continue;
                        }
                        for (int point = 0; point < consumed; point++) {
                            // Advances by each consumed code point's char count. For example, one
                            // consumed code point at '&' moves one char, and one supplementary
                            // code point moves two.
                            index += Character.charCount(Character.codePointAt(value, index));
                        }
                    }
                    typedValue = writer.toString();
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
            }
            out.append(att.name).append('=').append('"').append(typedValue).append('"');
        }

    }

    public XmlWriter() {
        out = new StringBuilder();
        // The XML declaration opens out before any event, and the namespace stack starts empty.
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");

        namespaces = new NamespaceStack();

    }
}
